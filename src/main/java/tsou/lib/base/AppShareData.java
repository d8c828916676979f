/*
 * Static state shared by screens; ServersPort reads userId each time it builds a path.
 */
package tsou.lib.base;

import android.widget.TextView;

public class AppShareData {
	/** 登录用户, 未登录时为空 */
	public static String userId = "";
	public static String passWord = "";
	/** 购物车选中商品的合计 */
	public static float sum;
	public static TextView totalTV;
	public static String contentSign;
}
