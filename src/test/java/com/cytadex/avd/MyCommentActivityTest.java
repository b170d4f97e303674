/*
 * Tests the my-comments screen against the stub server. A seeded user's three comments are checked
 * row by row: news title, comment text and time. A pull-up past the end keeps the count and shows
 * a toast, and tapping a row opens that comment's news. A user with no comments gets the empty
 * view in place of the list, with the screen title still set.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.base.pulltorefresh.view.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/** Job 13: my comments. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void commentsShowPageEndAndOpenTheirNews() {
		// 小宇爸爸 wrote three of the seed comments.
		AppRun.logIn(server, "13900000002");
		MyCommentActivity act = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		PullToRefreshListView pull = act.findViewById(R.id.pull_to_listView);
		ListView list = pull.getRefreshableView();
		// The seed data gives this user exactly three comments, all on one page.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 3);
		// Lets the rows be laid out so the child count and row texts can be read.
		AppRun.pass(20);
		assertEquals(3, list.getChildCount());
		assertEquals("周末亲子露营全攻略", AppRun.rowTexts(list, R.id.tvTitle).get(2));
		assertEquals("下周就带孩子去试试。", AppRun.rowTexts(list, R.id.tvComment).get(2));
		assertEquals("2016-06-19 22:10", AppRun.rowTexts(list, R.id.tvTime).get(2));
		// Three rows already make the last page, so the pull only brings the no-more toast.
		AppRun.pullUp(pull);
		AppRun.waitForToast("没有更多评论了");
		assertEquals(3, list.getAdapter().getCount());

		// The third row's comment belongs to news 3, which is what the detail intent must carry.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("newsId", 0));
	}

	@Test
	public void noCommentsShowsTheEmptyView() {
		// A user with no seeded comments.
		AppRun.logIn(server, "13833330001");
		MyCommentActivity act = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		AppRun.waitFor(() -> act.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, act.findViewById(R.id.pull_to_listView).getVisibility());
		assertEquals("我的评论", AppRun.text(act, R.id.tv_title));
	}
}
