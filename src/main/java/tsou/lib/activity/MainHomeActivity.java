/*
 * Builds the home screen in code as a vertical stack: an optional title view, then one view per
 * HOME_DEFINED_TYPE entry. An AD entry becomes a Gallery whose banners load in the background.
 * Once they arrive, the adapter gets the shared image cache and, if configured, a handler loop
 * steps the gallery forward. onDestroy removes the pending step, ending the loop.
 */
package tsou.lib.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import luki.base.AppException;

import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BannerInfo;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

/**
 * 首页: 按 HOME_DEFINED_TYPE 的顺序放入广告和其它视图
 */
public class MainHomeActivity extends TsouProtocolActivity {

	private Gallery mGallery;
	/** 已加载的广告图片 */
	private final Map<String, SoftReference<Bitmap>> mImages = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler mHandler = new Handler();
	/**
	 * Moves one item forward and reposts itself, so once started it repeats every 3000 ms until
	 * onDestroy removes it.
	 */
	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			mGallery.setSelection(mGallery.getSelectedItemPosition() + 1, true);
			mHandler.postDelayed(this, 3000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		if (TsouConfig.HOME_HAS_TITLE_BAR) {
			root.addView(newView(TsouConfig.VIEW_MAIN_TITLE));
		}
		for (TsouConfig.HomePart part : TsouConfig.HOME_DEFINED_TYPE) {
			if (part == TsouConfig.HomePart.AD) {
				mGallery = new Gallery(this);
				// Height is half the screen width; for example, 720 px wide gives a 360 px
				// gallery.
				root.addView(mGallery, ViewGroup.LayoutParams.MATCH_PARENT, StaticConstant.sWidth / 2);
				new BannerTask().execute();
			} else {
				root.addView(newView(TsouConfig.VIEW_OTHER));
			}
		}
		setContentView(root);
	}

	/**
	 * Both view classes need a public constructor taking one Context; any reflection failure
	 * becomes an IllegalStateException during onCreate.
	 */
	private View newView(Class<? extends View> viewClass) {
		try {
			return viewClass.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mScroll);
		super.onDestroy();
	}

	class BannerTask extends AsyncTask<Void, Void, List<BannerInfo>> {
		@Override
		protected List<BannerInfo> doInBackground(Void... params) {
			try {
				String json = mProtocol.getJsonData(mServersPort.Ad_List());
				if (!json.isEmpty() && !json.equals("[]")) {
					return new Gson().fromJson(json, new TypeToken<ArrayList<BannerInfo>>() {}.getType());
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
			// An empty list rather than null, so onPostExecute can test isEmpty directly.
			return new ArrayList<BannerInfo>();
		}

		@Override
		protected void onPostExecute(List<BannerInfo> banners) {
			if (banners.isEmpty()) {
				return;
			}
			// Keeps the first AD_SIZE items: 7 banners with AD_SIZE 5 show the first 5.
			if (banners.size() > TsouConfig.AD_SIZE) {
				banners = banners.subList(0, TsouConfig.AD_SIZE);
			}
			mGallery.setAdapter(new BananerItemAdapter(mContext, banners, mImages));
			if (TsouConfig.AD_AUTO_SCROLL) {
				mHandler.postDelayed(mScroll, 3000);
			}
		}
	}
}
