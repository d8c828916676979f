/*
 * Tests the shopping cart of user 7, whose three rows from the server are loaded before each test.
 * Checking rows moves the total, deleting a row reloads the cart, a failed reload closes the
 * loading dialog, and ordering needs a checked row.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tsou.lib.R;
import tsou.lib.activity.MainOrderActivity;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ShoppingBean;

public class CartTest extends AppTestBase {

	private MainShopcartActivity cart;

	@Before
	public void openCart() {
		AppShareData.userId = "7";
		cart = open(MainShopcartActivity.class, new Intent().putExtra("ExtraHasBack", true));
		until(() -> adapter(cart).getCount() == 3);
	}

	private CheckBox check(int position) {
		// Each call builds a fresh row view, but checking its box still updates the screen's total
		// and its static checks array.
		return (CheckBox) row(cart, position).findViewById(R.id.check);
	}

	private void untilTotal(String total) {
		until(() -> ("合计：" + total + "元").equals(((TextView) cart.findViewById(R.id.tvTotal)).getText().toString()));
	}

	@Test
	public void rowsShowTheCartAndChecksMoveTheTotal() {
		assertEquals(" 红枣礼盒 ￥12.50 ×2 删除 ", texts(row(cart, 0)));
		check(0).setChecked(true);
		// Row 0 is 12.50 times 2, so checking it alone gives 25.00; with nothing checked, the
		// total is written as 0.0, not 0.00.
		untilTotal("25.00");
		assertEquals(1, MainShopcartActivity.checks[0]);
		check(0).setChecked(false);
		untilTotal("0.0");
	}

	@Test
	public void deletingARowReloadsTheCartKeepingTheOtherChecks() {
		check(0).setChecked(true);
		check(1).setChecked(true);
		// Rows 0 and 1 give 55.00, so row 1 is worth 30.00, which is the total left after row 0 is
		// deleted.
		untilTotal("55.00");
		row(cart, 0).findViewById(R.id.delete).performClick();
		until(() -> adapter(cart).getCount() == 2 && "枸杞干".equals(((ShoppingBean) adapter(cart).getItem(0)).getTitle()));
		untilTotal("30.00");
		// After the reload, the remaining row keeps its check at its new index 0.
		assertTrue(check(0).isChecked());
	}

	@Test
	public void aFailedReloadClosesTheLoadingDialog() {
		server.stop();
		// With the server stopped, a result back from another screen triggers a reload that fails.
		cart.onActivityResult(0, Activity.RESULT_OK, null);
		untilToast("暂无数据");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void orderButtonNeedsACheckedRowAndOpensTheAddressList() {
		cart.findViewById(R.id.btnOrder).performClick();
		untilToast("您还没有选择任何商品");
		check(0).setChecked(true);
		untilTotal("25.00");
		cart.findViewById(R.id.btnOrder).performClick();
		Intent address = shadowOf(cart).getNextStartedActivityForResult().intent;
		assertEquals("address", address.getStringExtra("ExtraType"));
		// Of the three rows only row 0 is checked, so two go out as unchecked along with the 25.00
		// total.
		assertEquals(2, ((List<ShoppingBean>) address.getSerializableExtra("uncheckedList")).size());
		assertEquals(25f, address.getFloatExtra("total", 0), 0);
		cart.findViewById(R.id.main_right_btn).performClick();
		assertEquals(MainOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
