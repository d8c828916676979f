/*
 * Runs once per process before any activity: relaxes the main-thread policy, fills the app's
 * config and resource tables, then sets up the shared ImageLoader with default settings so screens
 * can load images.
 */
package tsou.project.mlzhangye.ui;

import android.app.Application;
import android.os.StrictMode;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import tsou.config.AppConfig;
import tsou.config.AppResource;

/**
 * 应用入口: 配置与资源在任何界面之前生效
 */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The personal centre's score row asks the server on the main thread.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		AppConfig.initConstants();
		AppResource.initResource();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
