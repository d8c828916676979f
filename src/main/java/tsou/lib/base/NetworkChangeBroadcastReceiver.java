/*
 * Only a static holder; it declares no receiver behaviour itself.
 */
package tsou.lib.base;

import java.io.Serializable;

public class NetworkChangeBroadcastReceiver {
	/** 交给推送服务的数据 */
	public static Serializable sIntentData;
}
