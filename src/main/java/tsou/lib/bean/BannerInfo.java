/*
 * Gson fills logo by reflection, so no setter is needed.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** 首页广告 */
public class BannerInfo extends TsouBean {
	private static final long serialVersionUID = 1L;
	private String logo;

	public String getLogo() {
		return logo;
	}
}
