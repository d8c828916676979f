/*
 * A cart item whose price and num arrive as strings; ischecked is local check state that
 * ShoppingAdapter sets when binding and toggling.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** 购物车中的商品 */
public class ShoppingBean extends TsouBean {
	private static final long serialVersionUID = 1L;
	private String id, title, price, num;
	private boolean ischecked;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
