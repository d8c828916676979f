/*
 * Login reply parsed by Gson; LoadOrRegister treats a blank id as a failed login.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** 用户信息 */
public class UserInfoBean extends TsouBean {
	private static final long serialVersionUID = 1L;
	private String id, score, cid;

	public String getId() {
		return id;
	}

	public String getScore() {
		return score;
	}

	public String getCid() {
		return cid;
	}
}
