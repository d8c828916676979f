/*
 * A business record whose fields are all strings, including coordinates and counts, so callers
 * parse them. Values arrive through Gson reflection or through the setters, each of which only
 * stores its argument.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** 商家 */
public class ImageListBean extends TsouBean {
	/**
	 * Kept at 1L so serialized copies passed between screens stay readable while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Names must match the JSON keys, because Gson maps fields by name.
	 */
	private String address, chid, chid1, cid, click, content, des, id, logo, maplat, maplng,
			regtime, score, sort, tel, title;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChid(String chid) {
		this.chid = chid;
	}

	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMaplat(String maplat) {
		this.maplat = maplat;
	}

	public void setMaplng(String maplng) {
		this.maplng = maplng;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
