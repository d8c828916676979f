package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.notification.TsouNotificationService;

public class StartTest extends AppTestBase {

	@Test
	public void startsWithAppConfigAndOpensTabHost() {
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		assertEquals("1851", TsouConfig.APP_CID);
		assertTrue(StaticConstant.sWidth > 0);
		assertEquals(MainTabhostActivity.class.getName(), nextStarted().getComponent().getClassName());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TsouNotificationService.class.getName(), service.getComponent().getClassName());
		assertTrue(start.getFileStreamPath("NotifyData").exists());
	}

	@Test
	public void noPushWhenOpenpushIsZeroOrMissing() {
		for (String cid : new String[] { "2", "3" }) {
			TsouConfig.APP_CID = cid;
			Robolectric.buildActivity(AppStart.class).create();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		}
	}
}
