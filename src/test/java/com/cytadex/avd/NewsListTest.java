/*
 * Drives the home screen's news list under Robolectric against a NewsServer that is started once
 * for the class and stopped after it. home() builds a MainActivity and stores its pull-to-refresh
 * view and inner ListView in static fields, so it has to run before pullUp() or any list
 * assertion. The tests cover the first page loading without a pull, paging by pull-up until a "no
 * more" toast, pull-down resetting to page 1, and NewsListAdapter's choice of row layout from
 * parsed JSON. The offline test also changes the server version and the network state, and it sets
 * both back before it ends.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.Adapter.NewsListAdapter;
import com.dalmerix.entity.NewsListEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 3 (news list), job 19 (offline), and the rules of FragChannel and NewsListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
	/**
	 * Shared by every test in the class; startServer() assigns it before any test runs and
	 * stopServer() stops it after the last one.
	 */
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
	 * Overwritten on each home() call, so these always point at the list of the most recently
	 * built MainActivity.
	 */
	private static PullToRefreshListView pull;
	private static ListView list;

	/** The home screen; its first channel page is the one the list fields hold. */
	private static MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pull = main.findViewById(R.id.pullToRefreshListView);
		list = pull.getRefreshableView();
		return main;
	}

	/**
	 * Starts a load-more, blocks until the refresh state clears, then returns how many titles
	 * AppRun.titles reads from the list. Callers compare totals, for example 10 before the call
	 * and 20 after.
	 */
	private static int pullUp() {
		AppRun.pullUp(pull);
		AppRun.waitFor(() -> !pull.isRefreshing());
		return AppRun.titles(list).size();
	}

	/** The row layout: which picture views the row holds. */
	private static String layout(View row) {
		// The checks run in order video, three, one, so a row that holds a video view reports
		// "video" whatever picture views it also has.
		return row.findViewById(R.id.frag_iv_video) != null ? "video" : row.findViewById(R.id.ivNewsMul3) != null ? "three"
				: row.findViewById(R.id.ivNewsSingle) != null ? "one" : "none";
	}

	@Test
	public void pageLoadsByItselfGrowsOnPullUpAndOpensTheDetail() {
		MainActivity main = home();
		// After 700 ms the view is not in its refreshing state, yet the list still fills by
		// itself; the wait that follows holds until rows exist and no refresh is running.
		AppRun.pass(700);
		assertFalse(pull.isRefreshing());
		AppRun.pass(100);
		AppRun.waitFor(() -> list.getCount() > 0 && !pull.isRefreshing());
		List<String> first = AppRun.titles(list);
		assertEquals(10, first.size());
		assertEquals("三岁前该培养哪些好习惯", first.get(0));
		// These are the expected layouts of the first four rows of page 1, in order.
		String[] layouts = { "three", "one", "video", "none" };
		for (int i = 0; i < layouts.length; i++) {
			assertEquals(layouts[i], layout(list.getAdapter().getView(i, null, list)));
		}
		// The totals go 10 to 20 to 21 to 21: page 2 is full, page 3 adds one item, and page 4
		// adds nothing and raises the toast. A set of 21 distinct titles then shows that no item
		// was appended twice.
		assertEquals(20, pullUp());
		assertEquals(21, pullUp());
		assertEquals(21, pullUp());
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
		assertEquals(21, new HashSet<>(AppRun.titles(list)).size());

		// Selecting position 2 scrolls it to the top, so after layout it is child 0.
		list.setSelection(2);
		AppRun.pass(100);
		View row = list.getChildAt(0);
		TextView title = row.findViewById(R.id.tvTitle);
		assertEquals("周末亲子露营全攻略", title.getText().toString());
		// The click greys the title to color_999999 and starts the detail with newsId 3 and an
		// image URL ending in the video picture.
		row.performClick();
		assertEquals(main.getResources().getColor(R.color.color_999999), title.getCurrentTextColor());
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getExtras().getInt("newsId"));
		assertTrue(detail.getExtras().getString("imageUrl").endsWith("img/video1.png"));
	}

	/** Page 1 replaces the list (pull-down resets the page), later pages append. */
	@Test
	public void pullDownReplacesWithPageOneAndPullUpAppendsAgain() {
		home();
		AppRun.pass(800);
		AppRun.waitFor(() -> list.getCount() > 0 && !pull.isRefreshing());
		List<String> first = AppRun.titles(list);
		assertEquals(20, pullUp());
		// The drag from y 20 to y 340 only counts as a pull-down when the list is scrolled to its
		// first row.
		list.setSelection(0);
		AppRun.pass(100);
		AppRun.drag(pull, 100, 20, 100, 340);
		AppRun.waitFor(() -> !pull.isRefreshing());
		// The list equals the saved page 1 exactly, so page 1 replaced the 20 rows. The next
		// pull-up brings back 20 distinct titles, which shows that paging restarted at page 2.
		assertEquals(first, AppRun.titles(list));
		assertEquals(20, pullUp());
		assertEquals(20, new HashSet<>(AppRun.titles(list)).size());
	}

	/** Video wins over pictures; 3 or more pictures take the three-picture row; 2 or none, no picture. */
	@Test
	public void rowLayoutFollowsPicturesAndVideo() {
		// Cases in order: four pictures with an empty "vedio" gives three; two pictures gives
		// none; no "img" key gives none; three pictures plus a video gives video; one picture
		// gives one.
		String json = "[{'id':1,'title':'a','img':['p1','p2','p3','p4'],'vedio':[]},{'id':2,'title':'b','img':['p1','p2']},"
				+ "{'id':3,'title':'c'},{'id':4,'title':'d','img':['p1','p2','p3'],'vedio':['v']},{'id':5,'title':'e','img':['p1']}]";
		ArrayList<NewsListEntity> items = new Gson().fromJson(json, new TypeToken<ArrayList<NewsListEntity>>() {
		}.getType());
		Context context = RuntimeEnvironment.getApplication();
		NewsListAdapter adapter = new NewsListAdapter(context, items);
		ListView parent = new ListView(context);
		String[] expected = { "three", "none", "none", "video", "one" };
		for (int i = 0; i < expected.length; i++) {
			// A view type has to be below getViewTypeCount(), because ListView indexes its
			// recycled views by that type.
			assertTrue(adapter.getItemViewType(i) < adapter.getViewTypeCount());
			View row = adapter.getView(i, null, parent);
			assertEquals(expected[i], layout(row));
			assertEquals(items.get(i).getTitle(), AppRun.text(row, R.id.tvTitle));
			// Items without like or comment fields show a like count of "0" and hide the comment
			// count.
			assertEquals("0", AppRun.text(row, R.id.frag_tv_like));
			assertEquals(View.GONE, row.findViewById(R.id.tvCommentNum).getVisibility());
		}
	}

	/** Job 19, and the refresh mark that stays for a page with nothing, reloading page 1 once back online. */
	@Test
	public void offlineRequestsToastAndSendNothing() {
		// Version 2 is newer than the installed 1. The later assertNull on the latest dialog
		// therefore shows that no update dialog opens while offline.
		server.setVersion(2, "2.0", "新版", false);
		// The network is turned off before home() so that the first page request fails.
		AppRun.network(false);
		MainActivity main = home();
		String noNetwork = main.getString(R.string.no_network);
		AppRun.pass(800);
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		assertFalse(pull.isRefreshing());
		assertEquals(0, list.getCount());
		// When a page comes back with nothing, the refresh mark stays visible.
		View mark = main.findViewById(R.id.ivRefresh);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		// The toast is reset so that the toast asserted next can only come from the login tap.
		ShadowToast.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText("13800000191");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		AppRun.pass(100);
		// Offline, the server holds no SMS code for the number and no screen is started.
		assertNull(server.smsCode("13800000191"));
		assertNull(AppRun.nextStarted(login));

		// Once back online, tapping the mark reloads page 1 (10 rows) and hides the mark.
		AppRun.network(true);
		mark.performClick();
		AppRun.waitFor(() -> list.getCount() == 10);
		assertEquals(View.GONE, mark.getVisibility());
		// The server goes back to version 1 so that later tests in this class see no update.
		server.setVersion(1, "1.0", "", false);
	}
}
