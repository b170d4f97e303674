/*
 * Drives the channel screen against the stub news server through Robolectric, with the server
 * shared by every test in the class. home() goes through the splash into MainActivity and waits
 * for its channel strip. channels() taps the strip's mark and builds ChannelActivity from the
 * intent that tap starts. leave() backs out and builds the restarted home screen. The other
 * helpers turn the grids, the tick rows and the tab colours into strings or assertions, so each
 * test reads as a list of expected names. The logged-out test checks the phone store (DBService);
 * the logged-in one checks that the phone store is left alone.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmerix.utils.DBService;
import com.example.topnewgrid.bean.ChannelItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 14: channel management, from the strip's mark, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
	/**
	 * The six channels that follow "推荐" in the strip and fill the user grid when nothing has been
	 * moved. The store test also expects getMyChannelInfo to return them once every row has been
	 * deselected.
	 */
	static final List<String> DEFAULTS = Arrays.asList("幼儿教育", "亲子游乐", "沟通技巧", "少儿英语", "钢琴", "手工");
	/**
	 * Started once for the whole class. AppRun.startServer binds it to port 8086, the port the
	 * app's requests go to.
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
	 * Waiting for more than one strip entry means the channels have loaded on top of the first
	 * entry. A test that reads the strip straight after setup() could see only that one entry.
	 */
	static MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.throughSplash()).setup().get();
		AppRun.waitFor(() -> AppRun.strip(main).size() > 1);
		return main;
	}

	/**
	 * getNextStartedActivity consumes the intent, so a later call sees the next start. The
	 * controller is returned, not the activity, so leave() can pause it.
	 */
	static ActivityController<ChannelActivity> channels(MainActivity main) {
		main.findViewById(R.id.iv_my_tag).performClick();
		return Robolectric.buildActivity(ChannelActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Leaves the channel screen; the home screen restarts itself and shows its new strip. */
	static List<String> leave(ActivityController<ChannelActivity> cc, MainActivity main) {
		// The back button must finish the channel screen. The home screen is then checked as
		// finishing only after cc.pause(), so the pause step has to come before the MainActivity
		// rebuild.
		cc.get().findViewById(R.id.back_btn).performClick();
		assertTrue(cc.get().isFinishing());
		cc.pause();
		assertTrue(main.isFinishing());
		MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppRun.waitFor(() -> AppRun.strip(next).size() > 1);
		return AppRun.strip(next);
	}

	/**
	 * Reads the adapter rather than the child views, so cells scrolled off screen count too. Every
	 * item is cast to ChannelItem.
	 */
	static List<String> cells(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ChannelItem) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Takes the last laid-out child of the grid. It reports that cell's name and whether it is
	 * visible, for example "亲子游乐 hidden" while the flying picture is still on its way.
	 */
	static String landing(GridView grid) {
		TextView cell = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.text_item);
		return cell.getText() + (cell.getVisibility() == View.VISIBLE ? " shown" : " hidden");
	}

	static List<String> names(List<ChannelItem> items) {
		List<String> names = new ArrayList<>();
		for (ChannelItem item : items) {
			names.add(item.getName());
		}
		return names;
	}

	/** The rows on screen: their names, with "✓" where the row carries the tick. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			ImageView tick = row.findViewById(R.id.iv);
			// A row with no tick view, or one whose drawable came from any resource other than
			// ico_take_yes, gets no "✓".
			boolean on = tick != null && shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.ico_take_yes;
			rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + (on ? "✓" : ""));
		}
		return rows;
	}

	static void tapTick(ListView list, int row) {
		// The start point equals the end point, so drag() makes a tap at (5, 5) inside the row's
		// tick image and then lets the looper run for 1000 ms.
		AppRun.drag(list.getChildAt(row).findViewById(R.id.iv), 5, 5, 5, 5);
	}

	/** Tapping a tab runs a fresh load of the categories: waits for it to arrive. */
	static void moreTab(ChannelActivity ch, ListView categories) {
		// Item 0 must exist before the click so that its object can be kept for the comparison
		// below.
		AppRun.waitFor(() -> categories.getAdapter().getCount() > 0);
		Object first = categories.getAdapter().getItem(0);
		ch.findViewById(R.id.rb_member).performClick();
		// The check compares object identity, not content: the reload brings new item objects even
		// when the categories are the same, and that is how their arrival is detected.
		AppRun.waitFor(() -> categories.getAdapter().getItem(0) != first);
		AppRun.pass(100);
	}

	static void assertTab(ChannelActivity ch, int page) {
		// Page 0 is the subject tab and page 1 the member tab. The chosen tab's text and underline
		// take A_color; the other tab's text is title_black and its underline B_color.
		int a = ch.getResources().getColor(R.color.A_color), b = ch.getResources().getColor(R.color.B_color);
		int black = ch.getResources().getColor(R.color.title_black);
		assertEquals(page, ((ViewPager) ch.findViewById(R.id.missionViewPager)).getCurrentItem());
		assertEquals(page == 0 ? a : black, ((Button) ch.findViewById(R.id.rb_subject)).getCurrentTextColor());
		assertEquals(page == 1 ? a : black, ((Button) ch.findViewById(R.id.rb_member)).getCurrentTextColor());
		assertEquals(page == 0 ? a : b, ((ColorDrawable) ch.findViewById(R.id.view1).getBackground()).getColor());
		assertEquals(page == 1 ? a : b, ((ColorDrawable) ch.findViewById(R.id.view2).getBackground()).getColor());
	}

	@Test
	public void loggedOutChannelsAreKeptOnThePhoneAndRebuildTheStrip() {
		MainActivity main = home();
		assertEquals("推荐", AppRun.strip(main).get(0));
		assertEquals(DEFAULTS, AppRun.strip(main).subList(1, 7));
		ActivityController<ChannelActivity> cc = channels(main);
		ChannelActivity ch = cc.get();
		GridView user = ch.findViewById(R.id.userGridView);
		GridView other = ch.findViewById(R.id.otherGridView);
		ListView categories = ch.findViewById(R.id.lv1);
		ListView list = ch.findViewById(R.id.lv2);
		assertTab(ch, 0);
		assertEquals(DEFAULTS, cells(user));
		AppRun.waitFor(() -> other.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("儿童心理", "绘画", "育儿健康", "营养辅食"), cells(other));

		moreTab(ch, categories);
		assertTab(ch, 1);
		ViewPager pager = ch.findViewById(R.id.missionViewPager);
		// Swipes from 10% to 90% of the pager's width, left to right, and expects the pager to go
		// back from page 1 to page 0.
		AppRun.drag(pager, pager.getWidth() * 0.1f, 50, pager.getWidth() * 0.9f, 50);
		assertTab(ch, 0);

		// 亲子游乐 flies as a picture to the end of the other grid, whose last cell shows once the picture lands
		List<String> flight = new ArrayList<>();
		// Registers itself on every ViewGroup that gets added, so views nested in the flying
		// layout are logged too. Each event records the other grid's last cell at that moment.
		ViewGroup.OnHierarchyChangeListener watch = new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child instanceof ViewGroup) {
					((ViewGroup) child).setOnHierarchyChangeListener(this);
				}
				flight.add("+" + child.getClass().getSimpleName() + " " + landing(other));
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
				flight.add("-" + child.getClass().getSimpleName() + " " + landing(other));
			}
		};
		((ViewGroup) ch.getWindow().getDecorView()).setOnHierarchyChangeListener(watch);
		user.performItemClick(user.getChildAt(1), 1, 1);
		// Gives the flight animation 500 ms to add and remove its views before the log is
		// compared.
		AppRun.pass(500);
		assertEquals(Arrays.asList("+LinearLayout 亲子游乐 hidden", "+ImageView 亲子游乐 hidden", "-ImageView 亲子游乐 hidden",
				"-LinearLayout 亲子游乐 hidden"), flight);
		assertEquals("亲子游乐 shown", landing(other));
		List<String> kept = Arrays.asList("幼儿教育", "沟通技巧", "少儿英语", "钢琴", "手工");
		assertEquals(kept, cells(user));
		assertEquals(Arrays.asList("儿童心理", "绘画", "育儿健康", "营养辅食", "亲子游乐"), cells(other));
		assertEquals(kept, names(DBService.getMyChannelInfo()));

		moreTab(ch, categories);
		assertEquals(Arrays.asList("早期教育", "兴趣培养", "亲子生活"), rows(categories));
		assertEquals(Arrays.asList("幼儿教育✓", "沟通技巧✓", "儿童心理"), rows(list));
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		AppRun.pass(100);
		assertEquals(ch.getResources().getColor(R.color.A_color),
				((TextView) categories.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor());
		assertEquals(Arrays.asList("少儿英语✓", "钢琴✓", "手工✓", "绘画"), rows(list));
		// Row 1 (钢琴) is already ticked, so tapping it must show no toast. Row 3 (绘画) is unticked,
		// so tapping it adds the channel and raises the "+1" mark.
		tapTick(list, 1);
		assertEquals(0, ShadowToast.shownToastCount());
		tapTick(list, 3);
		assertEquals("添加频道成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("少儿英语✓", "钢琴✓", "手工✓", "绘画✓"), rows(list));
		TextView mark = ch.findViewById(R.id.tv_type);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals("+1", mark.getText().toString());

		// Going back to the subject tab hides the mark. The grids then refresh, so both are polled
		// instead of read at once.
		ch.findViewById(R.id.rb_subject).performClick();
		assertEquals(View.INVISIBLE, mark.getVisibility());
		AppRun.waitFor(() -> user.getAdapter().getCount() == 6);
		assertEquals(Arrays.asList("幼儿教育", "沟通技巧", "少儿英语", "钢琴", "手工", "绘画"), cells(user));
		AppRun.waitFor(() -> cells(other).equals(Arrays.asList("儿童心理", "亲子游乐", "育儿健康", "营养辅食")));

		assertEquals(Arrays.asList("推荐", "幼儿教育", "沟通技巧", "少儿英语", "钢琴", "手工", "绘画"), leave(cc, main));
	}

	/** Logged in, both grids and the strip follow the server (its is_same, not the phone's store), which records the moves. */
	@Test
	public void loggedInChannelsFollowTheServer() {
		// The store is read first so that it holds its rows before 绘画 (channel 24) is marked. The
		// last assertion then expects DEFAULTS plus 绘画, showing that the logged-in moves never
		// reached the phone store.
		DBService.getMyChannelInfo();
		DBService.upDateChannelInfo(new ChannelItem("绘画", 1, 1, 24), 1);
		AppRun.logIn(server, "13800000141");
		MainActivity main = home();
		// The phone store now includes 绘画, yet the strip shows only DEFAULTS, because a logged-in
		// strip comes from the server.
		assertEquals(DEFAULTS, AppRun.strip(main).subList(1, AppRun.strip(main).size()));
		ActivityController<ChannelActivity> cc = channels(main);
		ChannelActivity ch = cc.get();
		GridView user = ch.findViewById(R.id.userGridView);
		GridView other = ch.findViewById(R.id.otherGridView);
		AppRun.waitFor(() -> user.getAdapter().getCount() > 0 && other.getAdapter().getCount() > 0);
		assertEquals(DEFAULTS, cells(user));
		assertEquals(Arrays.asList("儿童心理", "绘画", "育儿健康", "营养辅食"), cells(other));
		// Moves 儿童心理 in from the other grid, then moves 幼儿教育 out of the user grid. The expected
		// order shows 亲子游乐 taking the first slot and 儿童心理 appended at the end.
		other.performItemClick(other.getChildAt(0), 0, 0);
		AppRun.pass(500);
		user.performItemClick(user.getChildAt(0), 0, 0);
		AppRun.pass(500);
		assertEquals(Arrays.asList("亲子游乐", "沟通技巧", "少儿英语", "钢琴", "手工", "儿童心理"), cells(user));

		ListView categories = ch.findViewById(R.id.lv1);
		ListView list = ch.findViewById(R.id.lv2);
		moreTab(ch, categories);
		categories.performItemClick(categories.getChildAt(2), 2, 2);
		AppRun.pass(100);
		assertEquals(Arrays.asList("亲子游乐✓", "育儿健康", "营养辅食"), rows(list));
		tapTick(list, 2);
		AppRun.waitForToast("添加频道成功");
		assertEquals(Arrays.asList("亲子游乐✓", "育儿健康", "营养辅食✓"), rows(list));
		assertEquals("+1", AppRun.text(ch, R.id.tv_type));
		ch.findViewById(R.id.rb_subject).performClick();
		AppRun.waitFor(() -> user.getAdapter().getCount() == 7);
		List<String> mine = Arrays.asList("亲子游乐", "沟通技巧", "少儿英语", "钢琴", "手工", "儿童心理", "营养辅食");
		assertEquals(mine, cells(user));
		// a channel moved out of my channels loses its tick and can be added again
		user.performItemClick(user.getChildAt(3), 3, 3);
		// Position 3 is 钢琴. It leaves my channels and, below, shows up in category 1 without its
		// tick.
		AppRun.pass(500);
		moreTab(ch, categories);
		categories.performItemClick(categories.getChildAt(1), 1, 1);
		AppRun.pass(100);
		assertEquals(Arrays.asList("少儿英语✓", "钢琴", "手工✓", "绘画"), rows(list));
		tapTick(list, 1);
		AppRun.waitForToast("添加频道成功");
		assertEquals("+1", AppRun.text(ch, R.id.tv_type));

		List<String> strip = leave(cc, main);
		// 钢琴 was added last, so it now ends the strip instead of holding its old slot.
		assertEquals(Arrays.asList("亲子游乐", "沟通技巧", "少儿英语", "手工", "儿童心理", "营养辅食", "钢琴"), strip.subList(1, strip.size()));
		List<String> phone = new ArrayList<>(DEFAULTS);
		phone.add("绘画");
		assertEquals(phone, names(DBService.getMyChannelInfo()));
	}

	/** The phone's store keeps one row per channel, also when the defaults come back. */
	@Test
	public void storeCollapsesTheRowsOfOneChannel() {
		// The second argument 0 deselects each stored channel.
		for (ChannelItem item : DBService.getMyChannelInfo()) {
			DBService.upDateChannelInfo(item, 0);
		}
		// none selected: the six defaults come back, selected again in their own rows
		assertEquals(DEFAULTS, names(DBService.getMyChannelInfo()));
		// Channel 195 is 幼儿教育. Deselecting it and then selecting it again must keep exactly one
		// row, with no second row added.
		assertEquals(1, DBService.getDB().findAllByWhere(ChannelItem.class, "channel_id=195").size());
		DBService.upDateChannelInfo(new ChannelItem("幼儿教育", 1, 1, 195), 0);
		assertEquals(1, DBService.getDB().findAllByWhere(ChannelItem.class, "channel_id=195").size());
		assertEquals(DEFAULTS.subList(1, 6), names(DBService.getMyChannelInfo()));
		DBService.upDateChannelInfo(new ChannelItem("幼儿教育", 1, 0, 195), 1);
		assertEquals(1, DBService.getDB().findAllByWhere(ChannelItem.class, "channel_id=195").size());
		assertTrue(names(DBService.getMyChannelInfo()).contains("幼儿教育"));
	}
}
