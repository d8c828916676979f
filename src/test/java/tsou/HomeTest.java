/*
 * Tests the tab host that AppStart opens: its four tab buttons, the screen each one opens in the
 * shared content area, and the home screen's title, banner gallery and OTHER view in that order.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.PlainActivity;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

public class HomeTest extends AppTestBase {

	private static ActivityGroup tabHost() {
		Robolectric.buildActivity(AppStart.class).setup();
		return open(MainTabhostActivity.class, nextStarted());
	}

	@Test
	public void tabsOpenTheirScreens() {
		ActivityGroup host = tabHost();
		assertEquals(4, ((RadioGroup) host.findViewById(R.id.tab_bar)).getChildCount());
		assertTrue(currentTab(host) instanceof MainHomeActivity);
		// Tab buttons are found by the view ids 2 and 3; id 2 shows a PlainActivity titled search.
		host.findViewById(2).performClick();
		assertTrue(currentTab(host) instanceof PlainActivity);
		assertEquals("搜索 ", texts(currentTab(host).findViewById(R.id.main_title)));
		host.findViewById(3).performClick();
		Activity signIn = currentTab(host);
		assertTrue(signIn instanceof LoadOrRegister);
		assertEquals(LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS, signIn.getIntent().getIntExtra("Extra", 0));
		// The sign-in screen in tab 3 receives a task code and PersonalCenterActivity's class
		// under "DATA".
		assertEquals(PersonalCenterActivity.class, signIn.getIntent().getSerializableExtra("DATA"));
	}

	@Test
	public void homeShowsTitleBannersAndOtherInOrder() {
		// The home activity's content frame holds one container whose children are checked by
		// index.
		ViewGroup home = (ViewGroup) ((ViewGroup) currentTab(tabHost()).findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(home.getChildAt(0) instanceof MainHomeTitleView);
		assertTrue(home.getChildAt(2) instanceof OtherView);
		Gallery gallery = (Gallery) home.getChildAt(1);
		until(() -> gallery.getAdapter() != null);
		BananerItemAdapter banners = (BananerItemAdapter) gallery.getAdapter();
		// Five banners come from the server, yet getView accepts position 5, past the list's end.
		assertEquals(5, banners.getList().size());
		ImageView sixth = (ImageView) banners.getView(5, null, gallery).findViewById(R.id.news_item_image);
		until(() -> sixth.getDrawable() != null);
		View first = banners.getView(0, null, gallery);
		assertNotNull(((ImageView) first.findViewById(R.id.news_item_image)).getDrawable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds of looper time move the gallery from item 0 to item 1 on its own.
		assertEquals(1, gallery.getSelectedItemPosition());
	}
}
