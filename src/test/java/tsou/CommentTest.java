/*
 * Tests user 7's comment list. Five rows arrive first, and load-more pages append until an empty
 * page comes back. A click looks up the commented item in the background and opens its detail, and
 * a long press deletes the comment after confirmation.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import tsou.lib.R;
import tsou.lib.activity.MainCommentActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.server.AppServer;

public class CommentTest extends AppTestBase {

	private MainCommentActivity comments;
	private ListView list;

	@Before
	public void openComments() {
		AppShareData.userId = "7";
		comments = open(MainCommentActivity.class, new Intent().putExtra("Extra", "person"));
		list = (ListView) comments.findViewById(R.id.xListView);
		until(() -> adapter(comments).getCount() == 5);
	}

	private void loadMore() {
		// The wrapped adapter counts the footer, so the last position returns XListView's footer
		// itself, and clicking it calls onLoadMore.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	@Test
	public void loadMoreAddsPagesUntilAnEmptyOne() {
		assertEquals("张掖家居店 服务很好 ", texts(row(comments, 0)));
		loadMore();
		// The second page adds two rows; the third is empty, so the toast shows and the count
		// stays 7.
		until(() -> adapter(comments).getCount() == 7);
		loadMore();
		untilToast("暂无数据");
		assertEquals(7, adapter(comments).getCount());
	}

	@Test
	public void aFailedPageEndsTheRequestSoLoadMoreWorksAgain() throws Exception {
		server.stop();
		loadMore();
		untilToast("暂无数据");
		// A new server serves the next page, showing that the failed request did not leave a load
		// marked as running.
		server = AppServer.start();
		loadMore();
		until(() -> adapter(comments).getCount() == 7);
	}

	/** Clicks a row and returns the detail screen's intent. */
	private Intent click(int position) {
		list.performItemClick(null, position, position);
		// The lookup runs in an AsyncTask, so the next screen is started only after it completes.
		afterAsyncTasks();
		return nextStarted();
	}

	@Test
	public void clickOpensTheDetailForTheCommentsType() {
		// Each row's type picks the extras: the company row carries ExtraChid 31, ExtraTypeId 3
		// and an ImageListBean, the news row 41 and 1 with a MyCommentsBean, row 2 an ExtraUid and
		// row 3 an ExtraChid.
		Intent company = click(0);
		assertEquals("company 31 3", company.getStringExtra("ExtraType") + " "
				+ company.getStringExtra("ExtraChid") + " " + company.getStringExtra("ExtraTypeId"));
		assertTrue(company.getSerializableExtra("ExtraBean") instanceof ImageListBean);
		Intent news = click(1);
		assertEquals("news 41 1", news.getStringExtra("ExtraType") + " "
				+ news.getStringExtra("ExtraChid") + " " + news.getStringExtra("ExtraTypeId"));
		assertTrue(news.getSerializableExtra("ExtraBean") instanceof MyCommentsBean);
		assertEquals("9", click(2).getStringExtra("ExtraUid"));
		assertEquals("61", click(3).getStringExtra("ExtraChid"));
	}

	@Test
	public void lookupsRunInTheBackgroundAndAFailedOneOpensNothing() throws Exception {
		assertEquals("41", click(1).getStringExtra("ExtraChid"));
		assertEquals("9", click(2).getStringExtra("ExtraUid"));
		try (ServerSocket silent = silentServer()) {
			long begin = System.currentTimeMillis();
			list.performItemClick(null, 1, 1);
			list.performItemClick(null, 2, 2);
			// Both clicks return within five seconds although the server never answers, so the
			// lookups do not block the main thread.
			assertTrue(System.currentTimeMillis() - begin < 5000);
		}
		afterAsyncTasks();
		// Once the socket closes the lookups fail, and a failed lookup starts nothing.
		assertNull(nextStarted());
	}

	private void touch(int action, View row) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
	}

	@Test
	public void longPressDeletesTheCommentAndOpensNothing() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(MotionEvent.ACTION_DOWN, list.getChildAt(0));
		// One second held down passes the long-press timeout before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		touch(MotionEvent.ACTION_UP, list.getChildAt(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> adapter(comments).getCount() == 4);
		assertEquals("2", ((MyCommentsBean) adapter(comments).getItem(0)).getId());
		afterAsyncTasks();
		// The long press must not also count as a click.
		assertNull(nextStarted());
	}
}
