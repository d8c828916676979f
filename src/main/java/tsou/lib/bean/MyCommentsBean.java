/*
 * Read-only from Java: Gson fills the six string fields by name, and MyCommentsAdapter shows only
 * title and content.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** 我的评论 */
public class MyCommentsBean extends TsouBean {
	private static final long serialVersionUID = 1L;
	private String id, type, linkid, uid, title, content;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getLinkid() {
		return linkid;
	}

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
