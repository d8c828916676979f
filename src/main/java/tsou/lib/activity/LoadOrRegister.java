/*
 * Logs a user in from the name and password fields. The request runs on a background thread and
 * the reply JSON is parsed into a UserInfoBean. A non-blank id counts as success. On success the
 * id and password go into AppShareData for later requests, and the int Extra then decides where
 * the user goes next.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.util.HelpClass;
import tsou.lib.util.TabManager;

/**
 * 登录. 登录成功后执行 Extra 中的任务: 把 DATA 中的界面放入当前标签, 或打开个人中心, 否则关闭
 */
public class LoadOrRegister extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Values of the int Extra; any other value, including the default 0, just closes the screen.
	 */
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 1;
	public static final int TASK_SPECIAL_PERSONAL = 2;

	private EditText mName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_register);
		mMainTitleView.setText("登录");
		// This runs after setContentView, which hides the back image inside the tab host, so the
		// extra can show it again.
		if (getIntent().getBooleanExtra("ExtraHasBack", false)) {
			mMainLeftView.setVisibility(View.VISIBLE);
		}
		mName = (EditText) findViewById(R.id.user_name);
		mPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Text is read here on the UI thread and captured as finals for the background request.
		final String name = mName.getText().toString();
		final String pwd = mPassword.getText().toString();
		new AsyncTask<Void, Void, UserInfoBean>() {
			@Override
			protected UserInfoBean doInBackground(Void... params) {
				try {
					String json = mProtocol.getJsonData(mServersPort.Login_Json(name, pwd));
					if (!json.isEmpty() && !json.equals("[]")) {
						return new Gson().fromJson(json, UserInfoBean.class);
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(UserInfoBean user) {
				if (user == null || HelpClass.isEmpty(user.getId())) {
					mToastShow.show("用户名或密码错误");
					return;
				}
				// Set only after a confirmed id, so a failed login leaves any earlier user in
				// place.
				AppShareData.userId = user.getId();
				AppShareData.passWord = pwd;
				doTask();
			}
		}.execute();
	}

	private void doTask() {
		int task = getIntent().getIntExtra("Extra", 0);
		if (task == TASK_CHANGE_MAIN_TAB_BY_CLASS) {
			TabManager tm = TabManager.instance();
			Class<?> screen = (Class<?>) getIntent().getSerializableExtra("DATA");
			// Stores a TabSpac for the DATA screen at the current tab position and starts that
			// tab, so this login screen is replaced in place.
			tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", new Intent(this, screen)));
			tm.startTabActivity(tm.getCurPosition());
		} else if (task == TASK_SPECIAL_PERSONAL) {
			startActivity(new Intent(this, PersonalCenterActivity.class).putExtra("ExtraHasBack", true));
			finish();
		} else {
			finish();
		}
	}
}
