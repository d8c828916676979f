/*
 * Tests AppStart: it loads the app config and opens the tab host without waiting for the server.
 * It starts the push service only when the server's answer for the app id enables it, and shows a
 * splash or guide pages first when the config asks.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.notification.TsouNotificationService;

public class StartTest extends AppTestBase {

	@Test
	public void startsWithAppConfigAndOpensTabHost() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals("1851", TsouConfig.APP_CID);
		assertTrue(StaticConstant.sWidth > 0);
		assertEquals(MainTabhostActivity.class.getName(), nextStarted().getComponent().getClassName());
		afterAsyncTasks();
		// The push service and the NotifyData file come from the server's answer, so they are
		// checked only after the AsyncTasks end.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TsouNotificationService.class.getName(), service.getComponent().getClassName());
		assertTrue(start.getFileStreamPath("NotifyData").exists());
	}

	@Test
	public void noPushWhenOpenpushIsZeroOrMissing() {
		for (String cid : new String[] { "2", "3" }) {
			// Set after App has loaded the config, so AppStart reads ids 2 and 3, whose answers
			// have openpush 0 or none.
			TsouConfig.APP_CID = cid;
			Robolectric.buildActivity(AppStart.class).create();
			afterAsyncTasks();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		}
	}

	@Test
	public void startDoesNotWaitForTheServer() throws Exception {
		try (ServerSocket silent = silentServer()) {
			long begin = System.currentTimeMillis();
			Robolectric.buildActivity(AppStart.class).setup();
			// AppStart must return in under five seconds although the server never answers.
			assertTrue(System.currentTimeMillis() - begin < 5000);
			assertEquals(MainTabhostActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		// Waits out the pending request once the socket has closed.
		afterAsyncTasks();
	}

	@Test
	public void splashFadesOrPlaysFramesThenOpensTheMainScreen() {
		TsouConfig.BOOT_NEED_SPLASH = true;
		for (boolean multi : new boolean[] { false, true }) {
			TsouConfig.BOOT_HAS_MULTI_SPLASH = multi;
			Robolectric.buildActivity(AppStart.class).setup();
			// Idles past the splash time plus 600 ms so the fade or the frames can finish; until
			// then covers a start that is still on its way.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TsouConfig.BOOT_SPLASH_TIME + 600));
			until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals(MainTabhostActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
	}

	private static MotionEvent touch(int action, float x, long time) {
		// Every event uses down time 0 and y 200, so only x and the event time vary.
		return MotionEvent.obtain(0, time, action, x, 200, 0);
	}

	@Test
	public void guidePagesTurnOnAFlingAndTheLastPageStarts() {
		TsouConfig.BOOT_NEED_GUIDE = true;
		TsouRescourse.drawable.GUARD_ARRAY = new int[] { R.drawable.loading, R.drawable.default_icon2 };
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		View ivStart = start.findViewById(R.id.ivStart);
		assertEquals(View.GONE, ivStart.getVisibility());
		View logo = start.findViewById(R.id.logo);
		logo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 0));
		logo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 10));
		// A 200-pixel move to the left in 20 ms is read as a fling to the second and last page,
		// which shows the start button.
		logo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 20));
		assertEquals(View.VISIBLE, ivStart.getVisibility());
		// Reaching the last page alone starts nothing.
		assertNull(nextStarted());
		ivStart.performClick();
		assertEquals(MainTabhostActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Starting stores isFirst as false in the myfile preferences.
		assertFalse(start.getSharedPreferences("myfile", 0).getBoolean("isFirst", true));
	}
}
