/*
 * Status codes stay strings; the helper methods turn them into labels and button state.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 订单. payStatus: 0 未支付, 1 已支付; sendStatus: 0 未发货, 1 已发货, 2 已收货, 11 已关闭
 */
public class OrderBean extends TsouBean {
	private static final long serialVersionUID = 1L;
	private String id, ordernum, title, price, num, regtime, payStatus, sendStatus;

	public String getId() {
		return id;
	}

	public String getOrdernum() {
		return ordernum;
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

	public String getRegtime() {
		return regtime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public String getPayStatusString() {
		return "1".equals(payStatus) ? "已支付" : "未支付";
	}

	public String getSendStatusString() {
		// Any other value, null included, reads as 未发货.
		if ("1".equals(sendStatus)) {
			return "已发货";
		} else if ("2".equals(sendStatus)) {
			return "已收货";
		} else if ("11".equals(sendStatus)) {
			return "已关闭";
		}
		return "未发货";
	}

	/** 未支付的订单可以支付, 已发货的订单可以确认收货 */
	public boolean isPayBtnVisible() {
		// With payStatus "1" and sendStatus "1" this is true and the button says 确认收货; payStatus
		// "1" with sendStatus "2" hides it.
		return "0".equals(payStatus) || "1".equals(sendStatus);
	}

	/**
	 * Tests payStatus only, so an unpaid order always shows 支付.
	 */
	public String getPayBtnString() {
		return "0".equals(payStatus) ? "支付" : "确认收货";
	}
}
