/*
 * Builds request paths from the arguments plus AppShareData.userId and TsouConfig.APP_CID, both
 * read at each call, so a path built before login carries an empty uid.
 */
package tsou.lib.util;

import android.net.Uri;

import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;

/**
 * 服务器接口的路径, 接在 NetworkConstant.sPortServe() 之后. 以 "page=" 结尾的路径由调用者接上页码.
 */
public class ServersPort {

	private static final ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	/** 当前用户的某类列表 */
	public String List(String type, String id, String chid, String key) {
		// Only key is URL-encoded; type, id and chid are inserted as given.
		return "List_Json?type=" + type + "&id=" + id + "&chid=" + chid + "&key=" + Uri.encode(key)
				+ "&uid=" + AppShareData.userId + "&page=";
	}

	public String Company_Json(String id) {
		return "Company_Json?id=" + id;
	}

	public String News_Json(String id) {
		return "News_Json?id=" + id;
	}

	public String Needs_Json(String id) {
		return "Needs_Json?id=" + id;
	}

	public String Channel_Json(String id) {
		return "Channel_Json?id=" + id;
	}

	public String DisAll_Del(String id, String type) {
		return "DisAll_Del?id=" + id + "&type=" + type;
	}

	public String User_Json(String uid) {
		return "User_Json?&id=" + uid;
	}

	public String Login_Json(String name, String pwd) {
		// Both values are encoded, so characters such as & or spaces in a password cannot split
		// the query.
		return "Login_Json?name=" + Uri.encode(name) + "&pwd=" + Uri.encode(pwd);
	}

	public String Ad_List() {
		return "Ad_List?cid=" + TsouConfig.APP_CID;
	}

	public String Cart_List() {
		return "Cart_List?uid=" + AppShareData.userId + "&page=";
	}

	public String Cart_Del(String id) {
		return "Cart_Del?id=" + id + "&uid=" + AppShareData.userId;
	}

	public String Order_List() {
		// Callers append the page; for example, Order_List() + 2 requests the second page.
		return "Order_List?uid=" + AppShareData.userId + "&page=";
	}

	public String Order_Status(String id) {
		return "Order_Status?id=" + id;
	}
}
