/*
 * Opens screens with a fixed set of extras. Every skipTo*ContentActivity method funnels into
 * skipToContent. List screens get their Intent from getListIntent, which is public so a caller can
 * use the Intent without starting it. Both target PlainActivity, which reads ExtraTitle for its
 * title.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.PlainActivity;
import tsou.lib.base.TsouBean;

/**
 * 打开各类型的详情和列表界面
 */
public class Skip {

	private Context mContext;

	/**
	 * This context launches every screen, and it is held for the life of this object.
	 */
	public Skip(Context context) {
		mContext = context;
	}

	/**
	 * Passes null for Extra and ExtraUid; a null String extra is stored as null, so readers get
	 * null back.
	 */
	public void skipToNewsContentActivity(String chid, String type, String typeId, String title, TsouBean bean) {
		skipToContent(chid, type, typeId, title, bean, null, null);
	}

	public void skipToNeedsContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra, String uid) {
		skipToContent(chid, type, typeId, title, bean, extra, uid);
	}

	public void skipToCompanyContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	public void skipToProductContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	public void skipToGroupContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	public void skipToShowContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	public void skipToImageContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	public void skipToBlogContentActivity(String chid, String type, String typeId, String title, TsouBean bean, String extra) {
		skipToContent(chid, type, typeId, title, bean, extra, null);
	}

	/**
	 * bean goes in as a Serializable extra, which TsouBean makes possible.
	 */
	private void skipToContent(String chid, String type, String typeId, String title, TsouBean bean, String extra, String uid) {
		mContext.startActivity(new Intent(mContext, PlainActivity.class).putExtra("ExtraChid", chid)
				.putExtra("ExtraType", type).putExtra("ExtraTypeId", typeId)
				.putExtra("ExtraTitle", title).putExtra("ExtraBean", bean)
				.putExtra("Extra", extra).putExtra("ExtraUid", uid));
	}

	public void skipToListActivity(String type, String id, String key, String title) {
		mContext.startActivity(getListIntent(type, id, key, title));
	}

	/**
	 * Carries the type, id and key for the list screen to read back under these names.
	 */
	public Intent getListIntent(String type, String id, String key, String title) {
		return new Intent(mContext, PlainActivity.class).putExtra("ExtraType", type)
				.putExtra("ExtraId", id).putExtra("ExtraKey", key).putExtra("ExtraTitle", title);
	}
}
