/*
 * Builds the personal center menu: TsouConfig flags and the APP_CID value decide which rows are
 * visible and clickable, and each click opens the matching screen. Logout clears
 * AppShareData.userId. If the screen sits in a bottom tab, logout swaps the current tab's content
 * for LoadOrRegister; otherwise it starts LoadOrRegister and finishes. The score row fetches the
 * user's record synchronously and opens scores only if the record's cid equals APP_CID. Any
 * activity result clears the stored credentials and routes the user by APP_CID.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

public class PersonalCenterActivity extends TsouProtocolActivity implements
View.OnClickListener{
	/**
	 * Reused by several branches of onClick; the shopping, order and logout branches use a local
	 * intent instead.
	 */
	private Intent intent;
	private RelativeLayout mMaterialLayout,mOrderLayout,mCommentLayout,mCollectLayout,mChangePasswordLayout,mLogoutLayout,mShoppingLayout,mBookLayout, mScoreLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		
		initView();
	}
	
	private void initView() {
		mMainTitleView.setText(R.string.personal_center);
		// The back button follows the caller's ExtraHasBack flag, but two APP_CID values always
		// show it.
		if(getIntent().getBooleanExtra("ExtraHasBack", false)){
			mMainLeftView.setVisibility(View.VISIBLE);
		} else {
			mMainLeftView.setVisibility(View.GONE);
		}
		if (TsouConfig.APP_CID.equals("1262") ||TsouConfig.APP_CID.equals("1285")) {
			mMainLeftView.setVisibility(View.VISIBLE);
		}
		
		mBookLayout = (RelativeLayout) findViewById(R.id.my_book);
		// Without COMPANY_BOOK the book row keeps its layout visibility and gets no click
		// listener.
		if (TsouConfig.COMPANY_BOOK) {
			mBookLayout.setVisibility(View.VISIBLE);
			mBookLayout.setOnClickListener(this);
		}
		mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);
		mShoppingLayout = (RelativeLayout) findViewById(R.id.my_shopping);
		mOrderLayout = (RelativeLayout) findViewById(R.id.my_order);
		mScoreLayout = (RelativeLayout) findViewById(R.id.my_score_rl);
		mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
		mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
		mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
		mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);
		mMaterialLayout.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mChangePasswordLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);
		mScoreLayout.setOnClickListener(this);
		if(TsouConfig.SCORE_MODE){
			mScoreLayout.setVisibility(View.VISIBLE);
		} else {
			mScoreLayout.setVisibility(View.GONE);
		}
		// The shopping and order rows respond only in the SHOPPING category; in other categories
		// they are hidden and have no listener.
		if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SHOPPING) {
			mShoppingLayout.setVisibility(View.VISIBLE);
			mShoppingLayout.setOnClickListener(this);
			mOrderLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setOnClickListener(this);
		} else {
			mShoppingLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.my_share).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Skip skip = new Skip(this);
		if(v.getId()==R.id.my_material){
			intent = new Intent(this, EditUserInfoActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_material));
			startActivity(intent);
		} else if (v.getId() == R.id.my_shopping) {
			Intent intent = new Intent(mContext, MainShopcartActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else if (v.getId() == R.id.my_order) {
			Intent intent = new Intent(mContext, MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		}else if(v.getId()==R.id.my_message_comment){
			intent = new Intent(this, MainCommentActivity.class);
			intent.putExtra("ExtraTitle", "我的评论");
			intent.putExtra("Extra","person");
			startActivity(intent);
		} else if(v.getId()==R.id.change_password){
			
			intent = new Intent(this, EditPasswordActivity.class);
			startActivity(intent);
			
		} else if(v.getId()==R.id.my_logout){
			// An empty userId is what marks the user as logged out.
			AppShareData.userId = "";
			// Resets the shared header avatar and caption held in StaticConstant.
			if(TsouConfig.SILDER_APP_CID){
				StaticConstant.currentImageLogo.setImageResource(R.drawable.default_icon2);
				StaticConstant.currentUser.setText("登录/注册");
			}
			// Inside a bottom tab (no ExtraHasBack), the current tab is replaced by LoadOrRegister
			// carrying this class as DATA and then restarted; otherwise login opens as its own
			// screen and this one finishes.
			if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
				TabManager tm = TabManager.instance();
				Intent intent = new Intent(this, LoadOrRegister.class)
					.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
					.putExtra("DATA", PersonalCenterActivity.class);
				tm.setTabSpac(tm.getCurPosition(),
						tm.new TabSpac("item", intent));
				tm.startTabActivity(tm.getCurPosition());
			} else {
				Intent intent = new Intent(this, LoadOrRegister.class).putExtra("ExtraHasBack", true);
				startActivity(intent);
				finish();
			}
		}else if(v.getId()==R.id.my_collect){
			
			intent = new Intent(this, MainCollectionActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_collect));
			startActivity(intent);
			
		} else if (v.getId() == R.id.my_share) {
			skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "",getString(R.string.my_share));
		} else if (v.getId() == R.id.my_book) {
			intent = new Intent(this, MainBookActivity.class);
			intent.putExtra("ExtraTitle", getString(R.string.my_book));
			startActivity(intent);
		} else if (v.getId() == R.id.my_score_rl) {
			// The fetch happens synchronously inside the click handler, before the check below.
			UserInfoBean userInfoBean = getUserName(AppShareData.userId);
			// A null bean means the fetch failed or the reply was empty; in both cases the toast
			// is shown.
			if(userInfoBean != null && HelpClass.isEqual(TsouConfig.APP_CID, userInfoBean.getCid())){
				intent = new Intent(this, MainScoreActivity.class);
				startActivity(intent);
			} else mToastShow.show("只有在该应用下注册的账户才享有积分功能");
		}
	}
	
	@SuppressLint("NewApi")
	private UserInfoBean getUserName(String uid){
		UserInfoBean  userInfoBean =null ;
		
		try {
			String userData = Protocol.getInstance(this).getJsonData(mServersPort.User_Json(uid));
			if(!userData.isEmpty() && !userData.equals("[]")){
				Type listType = new TypeToken<UserInfoBean>() {}.getType();
				Gson gson = new Gson();
				userInfoBean = gson.fromJson(userData, listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoBean;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
			// Credentials are cleared for every request and result code, before the APP_CID branch
			// below.
			AppShareData.userId = "";
			AppShareData.passWord = "";
			
			// One APP_CID value just closes this screen, another logs out the shared Tencent
			// session, and every other value repeats the logout routing, but the standalone branch
			// also passes TASK_SPECIAL_PERSONAL and changePassword.
			if(TsouConfig.APP_CID.equals("1329")){
				finish();
			} else if(TsouConfig.APP_CID.equals("205")){
				StaticConstant.mTencent.logout(this);
			} else {
				if (TsouConfig.HOME_HAS_BOTTOM_TAB && !getIntent().getBooleanExtra("ExtraHasBack", false)) {
					TabManager tm = TabManager.instance();
					Intent intent = new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
						.putExtra("DATA", PersonalCenterActivity.class);
					tm.setTabSpac(tm.getCurPosition(),
							tm.new TabSpac("item", intent));
					tm.startTabActivity(tm.getCurPosition());
				} else {
					Intent intent = new Intent(mContext,LoadOrRegister.class)
					.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
					.putExtra("ExtraHasBack", true);
					intent.putExtra("changePassword",true);
					startActivity(intent);
					finish();
				}
			}
	}
	
}
