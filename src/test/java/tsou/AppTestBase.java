/*
 * Gives every test a fresh server and a signed-out user, and offers helpers that drive
 * Robolectric. until polls a condition while the main looper idles and background threads get real
 * time. afterAsyncTasks waits for the serial AsyncTask queue, and the view helpers read lists and
 * texts from screens.
 */
package tsou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.TabManager;
import tsou.server.AppServer;

/** Starts the server stand-in for each test, with its data as the file gives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start();
		AppShareData.userId = "";
	}

	@After
	public void stopServer() {
		server.stop();
		// AppConfig sets no value for these, and the sandbox keeps static fields between tests.
		TsouConfig.BOOT_NEED_GUIDE = false;
		TsouConfig.BOOT_HAS_MULTI_SPLASH = false;
	}

	/** Runs the main looper until the condition holds, while background requests finish. */
	public static void until(BooleanSupplier condition) {
		// At most 500 rounds of idling plus a 10 ms sleep, about five seconds; after that, the
		// final assertion fails if the condition still does not hold.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Requests run on real threads, so the loop must give up wall-clock time as well
				// as run posted messages.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for the AsyncTasks started so far (they run one after another) and their results. */
	public static void afterAsyncTasks() {
		AtomicBoolean done = new AtomicBoolean();
		// The serial executor runs tasks in submission order, so this marker runs only after every
		// task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		until(done::get);
		// Delivers the onPostExecute callbacks that those tasks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points the app's requests at a socket that takes them and never answers, until it is closed. */
	public static ServerSocket silentServer() throws IOException {
		// Port 0 takes any free port; the backlog of 50 lets connections queue without ever being
		// accepted, so requests wait instead of failing.
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		return socket;
	}

	public static void untilToast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass overwrites the intent's component, so an intent taken from nextStarted can be
		// passed as it is; setup runs the activity up to resumed and visible.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity that the tab host shows in its current tab. */
	public static Activity currentTab(ActivityGroup host) {
		// Works only while tabs are started with tag "item", since TabManager names each tab's
		// activity tag plus position.
		return host.getLocalActivityManager().getActivity("item" + TabManager.instance().getCurPosition());
	}

	public static TsouAdapter<?> adapter(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		ListAdapter adapter = list.getAdapter();
		// A list with header or footer views wraps its adapter, as XListView's load-more footer
		// does, so the wrapper is unwrapped first.
		return (TsouAdapter<?>) (adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	public static View row(Activity activity, int position) {
		// Builds a fresh row with no view to reuse; the tests still click and check its views
		// directly although it is not attached to the list.
		return adapter(activity).getView(position, null, (ListView) activity.findViewById(R.id.xListView));
	}

	/** All texts that a view tree shows, in order. */
	public static String texts(View view) {
		// GONE and INVISIBLE subtrees add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Each text view adds its text and one space, so an empty label followed by "A" and
			// "B" gives " A B ".
			return ((TextView) view).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
