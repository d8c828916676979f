/*
 * Holds a network check and one static loading dialog; onCreateDialog and onfinishDialog share the
 * dialog field, so at most one dialog is referenced at a time.
 */
package tsou.lib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	private static ProgressDialog dialog;

	/** 是否有可用的网络 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void onCreateDialog(Activity activity) {
		// Dismisses a dialog that is still showing before the field is overwritten.
		onfinishDialog();
		dialog = ProgressDialog.show(activity, null, "正在加载...");
	}

	public static void onfinishDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
