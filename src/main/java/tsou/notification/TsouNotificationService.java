/*
 * A started, unbound service that keeps the Serializable passed under the "data" extra of the
 * intent built by getPendingIntentNew.
 */
package tsou.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;

/**
 * 推送服务, 由 AppStart 在服务器打开推送时启动
 */
public class TsouNotificationService extends Service {

	private Serializable mData;

	public static Intent getPendingIntentNew(Context context, Serializable data) {
		return new Intent(context, TsouNotificationService.class).putExtra("data", data);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, and a null intent
		// leaves mData unchanged.
		if (intent != null) {
			mData = intent.getSerializableExtra("data");
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
