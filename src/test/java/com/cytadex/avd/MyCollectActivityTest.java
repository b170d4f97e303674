/*
 * Tests the my-collects screen against the stub server. One test seeds eleven collects for a new
 * user, then checks newest-first paging and the offline retry on pull-up. The same test checks the
 * end-of-list toast, the edit mode that shows per-row cancel icons, two cancels sent while the
 * first is still pending, and opening a collect's detail. A second test checks the empty view for
 * a user with no collects. The helper ids reads the adapter's collect ids in display order.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.bean.CollectList;
import com.dalmerix.service.CollectService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewsServer;

/** Job 12: my collects. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Casts each adapter item to CollectList, so it only works on the collect list's adapter.
	 */
	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((CollectList) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	@Test
	public void collectsPageEditCancelAndOpen() throws InterruptedException {
		AppRun.logIn(server, "13822220001");
		AtomicInteger done = new AtomicInteger();
		// Collects news 1 to 11 one at a time, waiting for each callback before the next, so the
		// server records them in a known order.
		for (int id = 1; id <= 11; id++) {
			new CollectService(RuntimeEnvironment.getApplication(), 40, (tag, code, result) -> done.incrementAndGet()).collect("" + id);
			// Copied into an effectively final local so the lambda can capture this round's count.
			int sent = id;
			AppRun.waitFor(() -> done.get() == sent);
		}
		MyCollectActivity act = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		PullToRefreshListView pull = act.findViewById(R.id.pull_to_listView);
		ListView list = pull.getRefreshableView();
		// The first page holds ten collects, newest first, so news 1 is left for the next page.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals(List.of(11, 10, 9, 8, 7, 6, 5, 4, 3, 2), ids(list));
		// Lets rows be laid out before their texts are read.
		AppRun.pass(20);
		assertEquals("涂鸦里藏着孩子的想法", AppRun.rowTexts(list, R.id.tvTitle).get(1));
		// a pull-up that fails offline leaves the next pull the same page
		AppRun.network(false);
		AppRun.pullUp(pull);
		// The failed pull is not left refreshing, so the next pullUp is accepted and asks for the
		// same page again.
		assertFalse(pull.isRefreshing());
		AppRun.network(true);
		AppRun.pullUp(pull);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals(1, (int) ids(list).get(10));
		AppRun.pullUp(pull);
		// A third pull finds nothing more; the toast appears and the count stays at 11.
		AppRun.waitForToast("没有更多收藏");
		assertEquals(11, list.getAdapter().getCount());

		list.setSelection(0);
		AppRun.pass(20);
		TextView edit = act.findViewById(R.id.tv_next);
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		// Gives the rows time to show their cancel icons before one is looked up.
		AppRun.pass(1100);
		View cancel = list.getChildAt(1).findViewById(R.id.ivCancle);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		// two rows cancelled, the second tapped while the first one's answer waits
		cancel.performClick();
		// Spins until the main looper has queued work, so the next click happens before that work
		// is handled.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(10);
		}
		// Rows have not moved yet, so child 2 is still news 9 while the cancel of news 10 is
		// pending; both removals must survive.
		list.getChildAt(2).findViewById(R.id.ivCancle).performClick();
		AppRun.waitFor(() -> ids(list).size() == 9);
		assertEquals(List.of(11, 8, 7, 6, 5, 4, 3, 2, 1), ids(list));
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
		AppRun.pass(20);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ivCancle).getVisibility());

		// After the removals the rows read 11, 8, 7, so child 1 is news 8 and its id is what the
		// detail intent carries.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(8, detail.getIntExtra("newsId", 0));
	}

	@Test
	public void noCollectsShowsTheEmptyViewWithoutEdit() {
		// A fresh user with no collects; the empty view replaces the list and the edit button is
		// hidden.
		AppRun.logIn(server, "13822220002");
		MyCollectActivity act = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		AppRun.waitFor(() -> act.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, act.findViewById(R.id.pull_to_listView).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.tv_next).getVisibility());
	}
}
