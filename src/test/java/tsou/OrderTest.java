/*
 * Tests user 7's three orders: row 0 is unpaid, row 1 is free of charge, and row 2 is paid and
 * sent. Depending on the row, the pay button opens payment, pays at once or confirms receipt.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import tsou.lib.R;
import tsou.lib.activity.MainOrderActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;

public class OrderTest extends AppTestBase {

	private MainOrderActivity orders;

	@Before
	public void openOrders() {
		AppShareData.userId = "7";
		orders = open(MainOrderActivity.class, new Intent().putExtra("ExtraHasBack", true));
		until(() -> adapter(orders).getCount() == 3);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsStatusesInColoursAndTheRightButton() {
		View unpaid = row(orders, 0), sent = row(orders, 2);
		assertEquals("未支付", text(unpaid, R.id.payStatus));
		// Statuses are coloured: red for unpaid, green for sent.
		assertEquals(Color.rgb(255, 0, 0), ((TextView) unpaid.findViewById(R.id.payStatus)).getCurrentTextColor());
		assertEquals("支付", text(unpaid, R.id.pay));
		assertEquals("已支付 已发货 确认收货", text(sent, R.id.payStatus) + " " + text(sent, R.id.orderStatus) + " " + text(sent, R.id.pay));
		assertEquals(Color.rgb(0, 255, 0), ((TextView) sent.findViewById(R.id.orderStatus)).getCurrentTextColor());
	}

	@Test
	public void payingAPricedOrderOpensThePaymentPageAndReloadsAfter() {
		row(orders, 0).findViewById(R.id.pay).performClick();
		// Paying starts a web page for result, with the payment URL carrying the order number in
		// str.
		Intent pay = shadowOf(orders).getNextStartedActivityForResult().intent;
		String url = "http://appserver.example/MobiSoftManage/json/Alipay_Send?str=20261201001";
		assertEquals(url, pay.getStringExtra("ExtraWebUrl"));
		WebViewShow page = open(WebViewShow.class, pay);
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
		// Emptying the adapter first proves that the later count of 3 comes from a reload, which
		// happens even on a cancelled result.
		adapter(orders).clear();
		shadowOf(orders).receiveResult(pay, Activity.RESULT_CANCELED, null);
		until(() -> adapter(orders).getCount() == 3);
	}

	@Test
	public void payingAFreeOrderMarksItPaidOnce() {
		View free = row(orders, 1);
		// A free order is paid directly, with a toast and a reload showing it paid.
		free.findViewById(R.id.pay).performClick();
		untilToast("支付成功!");
		until(() -> adapter(orders).getCount() == 3 && "已支付".equals(text(row(orders, 1), R.id.payStatus)));
		// The stale row from before the reload still points at the same order, so a second payment
		// is refused.
		free.findViewById(R.id.pay).performClick();
		untilToast("支付失败!");
	}

	@Test
	public void confirmingReceiptOfASentOrderOnce() {
		View sent = row(orders, 2);
		// Each pass confirms the dialog: the first receipt succeeds and the repeated one fails.
		for (String toast : new String[] { "确认收货成功", "确认收货失败" }) {
			sent.findViewById(R.id.pay).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			untilToast(toast);
		}
		until(() -> adapter(orders).getCount() == 3 && "已收货".equals(text(row(orders, 2), R.id.orderStatus)));
	}
}
