/*
 * Protocol prefixes every request path with this base.
 */
package tsou.lib.config;

public class NetworkConstant {
	/** 服务器 JSON 接口的地址 */
	public static String sPortServe() {
		return "http://appserver.example/MobiSoftManage/json/";
	}
}
