/*
 * Uses the JUnit runner only to borrow AppTestBase's Robolectric environment and server. Its one
 * assertion checks that the screen AppStart asks for is an ActivityGroup opened under that same
 * class.
 */
package tsou;

import static org.junit.Assert.assertEquals;

import android.app.ActivityGroup;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.activity.AppStart;

/**
 * The README's start command (not a test): Robolectric as the app's host. Launches AppStart,
 * follows the screen that it asks for, and prints the screen reached and the texts it shows.
 */
public class AppHost extends AppTestBase {

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(AppStart.class).setup();
		Intent next = nextStarted();
		// The class named by the intent is loaded reflectively, and asSubclass throws if it is not
		// an ActivityGroup.
		ActivityGroup host = (ActivityGroup) open(Class.forName(next.getComponent().getClassName())
				.asSubclass(ActivityGroup.class), next);
		until(() -> currentTab(host) != null);
		assertEquals(next.getComponent().getClassName(), host.getClass().getName());
		System.out.println("Screen: " + host.getClass().getSimpleName() + " > "
				+ currentTab(host).getClass().getSimpleName());
		System.out.println("Texts: " + texts(host.getWindow().getDecorView()));
	}
}
