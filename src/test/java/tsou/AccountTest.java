/*
 * Tests sign-in, sign-out and the personal centre against the running server in two settings.
 * Inside the tab host, the sign-in screen is swapped for the centre in the same tab. As standalone
 * screens, they start the next screen and finish. The server's answers decide the outcomes: zhang
 * with 123456 becomes user 7, and user ids 7, 8 and 99 get different score answers.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.EditPasswordActivity;
import tsou.lib.activity.EditUserInfoActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainCommentActivity;
import tsou.lib.activity.MainOrderActivity;
import tsou.lib.activity.MainScoreActivity;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.PlainActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;

public class AccountTest extends AppTestBase {

	private static void signIn(Activity screen, String name, String pwd) {
		((EditText) screen.findViewById(R.id.user_name)).setText(name);
		((EditText) screen.findViewById(R.id.password)).setText(pwd);
		screen.findViewById(R.id.login).performClick();
	}

	private static ActivityGroup personalTab() {
		// Launching AppStart records the tab host's intent, which nextStarted then takes; clicking
		// the view with id 3 selects the tab that HomeTest shows holding the sign-in screen.
		Robolectric.buildActivity(AppStart.class).setup();
		ActivityGroup host = open(MainTabhostActivity.class, nextStarted());
		host.findViewById(3).performClick();
		return host;
	}

	@Test
	public void signInInTheTabPutsThePersonalCentreThere() {
		ActivityGroup host = personalTab();
		signIn(currentTab(host), "zhang", "wrong");
		untilToast("用户名或密码错误");
		// A failed sign-in leaves the user id empty, as AppTestBase set it.
		assertEquals("", AppShareData.userId);
		signIn(currentTab(host), "zhang", "123456");
		// The centre appears only after the server answers, so the test waits rather than
		// asserting at once.
		until(() -> currentTab(host) instanceof PersonalCenterActivity);
		assertEquals("7 123456", AppShareData.userId + " " + AppShareData.passWord);
	}

	@Test
	public void signInOutsideTheTabsOpensThePersonalCentreOrCloses() {
		// With TASK_SPECIAL_PERSONAL a successful sign-in finishes the screen and starts the
		// centre with ExtraHasBack set; without it the screen only finishes.
		LoadOrRegister special = open(LoadOrRegister.class, new Intent().putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL));
		signIn(special, "li", "654321");
		until(special::isFinishing);
		Intent next = nextStarted();
		assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("ExtraHasBack", false));
		LoadOrRegister plain = open(LoadOrRegister.class, new Intent());
		signIn(plain, "li", "654321");
		until(plain::isFinishing);
	}

	@Test
	public void everyRowOpensItsScreen() {
		AppShareData.userId = "7";
		TsouConfig.APP_CATEGORY = TsouConfig.Category.SHOPPING;
		PersonalCenterActivity center = open(PersonalCenterActivity.class, new Intent());
		// rows and screens are parallel arrays: the row clicked at index i must start screens[i],
		// so both keep the same order and length.
		int[] rows = { R.id.my_material, R.id.my_message_comment, R.id.my_collect, R.id.change_password,
				R.id.my_share, R.id.my_shopping, R.id.my_order, R.id.my_score_rl };
		Class<?>[] screens = { EditUserInfoActivity.class, MainCommentActivity.class, MainCollectionActivity.class,
				EditPasswordActivity.class, PlainActivity.class, MainShopcartActivity.class, MainOrderActivity.class,
				MainScoreActivity.class };
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			// nextStarted removes one intent per call, so each click must start exactly one screen
			// for the pairs to stay aligned.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		center.findViewById(R.id.my_share).performClick();
		// The share row's intent is opened for real to check the title it gives PlainActivity.
		PlainActivity share = open(PlainActivity.class, nextStarted());
		assertEquals("我的分享", ((TextView) share.findViewById(R.id.main_title)).getText().toString());
	}

	@Test
	public void scoreIsOnlyForUsersOfThisApp() {
		AppShareData.userId = "8";
		open(PersonalCenterActivity.class, new Intent()).findViewById(R.id.my_score_rl).performClick();
		// User 8 is refused with a toast before any score screen opens.
		untilToast("只有在该应用下注册的账户才享有积分功能");
		AppShareData.userId = "7";
		MainScoreActivity score = open(MainScoreActivity.class, new Intent());
		until(() -> ": 120分".equals(((TextView) score.findViewById(R.id.my_score_tv)).getText().toString()));
		AppShareData.userId = "99";
		open(MainScoreActivity.class, new Intent());
		untilToast("用户已登出");
	}

	@Test
	public void logoutPutsTheSignInIntoTheTabOrOpensIt() {
		AppShareData.userId = "7";
		ActivityGroup host = personalTab();
		currentTab(host).findViewById(R.id.my_logout).performClick();
		// Inside the tab, logout swaps the tab to the sign-in screen at once and clears the user
		// id, with no wait.
		assertTrue(currentTab(host) instanceof LoadOrRegister);
		assertEquals("", AppShareData.userId);
		PersonalCenterActivity alone = open(PersonalCenterActivity.class, new Intent().putExtra("ExtraHasBack", true));
		alone.findViewById(R.id.my_logout).performClick();
		// Opened alone with ExtraHasBack, the centre instead starts the sign-in screen and
		// finishes.
		assertEquals(LoadOrRegister.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(alone.isFinishing());
	}
}
