/*
 * Shows short toasts through one shared instance whose context is replaced by the application
 * context on every getInstance call, so no caller's Activity is kept.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	private static ToastShow instance;
	private Context mContext;

	public static ToastShow getInstance(Context context) {
		if (instance == null) {
			instance = new ToastShow();
		}
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	/** 没有网络时的提示 */
	public void show() {
		show("网络不可用, 请检查网络连接");
	}

	public void show(int resId) {
		show(mContext.getString(resId));
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
