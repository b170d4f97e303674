/*
 * Drives the home screen in Robolectric against a stub news server that one static field holds,
 * started once before the class and stopped after it. It checks the channel strip and the pager
 * keeping each other in step. It checks the switch between the home and my panels, including a
 * swipe past the last channel. It checks the rebuild of the screen by the refresh button and by a
 * channel event, the strip a logged-in user gets from the server, and the two-press back exit. The
 * helpers marked and myOpen read the strip and the tab bar so each step can be asserted in one
 * line.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmerix.init.MyApplication;
import com.dalmerix.service.AddChannelService;
import com.dalmerix.service.DeleteChannelService;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 2 (home channels) and job 18 (leaving). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by every test here; tests that log in change state on this server, so tests use
	 * different phone numbers.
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
	 * True only if the button at this index is checked, has larger text than one neighbour and has
	 * the dark colour while that neighbour has the grey one. The neighbour is index 1 when
	 * checking index 0 and index 0 otherwise, so only two buttons are compared.
	 */
	private static boolean marked(MainActivity main, int button) {
		RadioGroup strip = main.findViewById(R.id.rgChannel);
		RadioButton b = (RadioButton) strip.getChildAt(button);
		RadioButton other = (RadioButton) strip.getChildAt(button == 0 ? 1 : 0);
		return b.isChecked() && b.getTextSize() > other.getTextSize()
				&& b.getCurrentTextColor() == main.getResources().getColor(R.color.color_333333)
				&& other.getCurrentTextColor() == main.getResources().getColor(R.color.color_666666);
	}

	/**
	 * Asserts as well as answers. Whichever of my and home the visible act_fl_my points to must be
	 * orange and the other grey, or the test fails here before anything is returned.
	 */
	private static boolean myOpen(MainActivity main) {
		int orange = main.getResources().getColor(R.color.color_f3713b);
		boolean open = main.findViewById(R.id.act_fl_my).getVisibility() == View.VISIBLE;
		TextView lit = main.findViewById(open ? R.id.act_tv_my : R.id.act_tv_home);
		TextView quiet = main.findViewById(open ? R.id.act_tv_home : R.id.act_tv_my);
		assertEquals(orange, lit.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.color_999999), quiet.getCurrentTextColor());
		return open;
	}

	@Test
	public void stripPagesTabsAndRefresh() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The channels a logged-out user sees, in strip order; index 0 starts checked.
		assertEquals(Arrays.asList("推荐", "幼儿教育", "亲子游乐", "沟通技巧", "少儿英语", "钢琴", "手工"), AppRun.strip(main));
		RadioGroup strip = main.findViewById(R.id.rgChannel);
		ViewPager pager = main.findViewById(R.id.viewPageChannel);
		assertTrue(marked(main, 0));

		strip.getChildAt(3).performClick();
		// The pager is read only after time passes, so the page move started by the click has
		// settled.
		AppRun.pass(1000);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(marked(main, 3));
		// A leftward swipe at y 200 from x 300 to x 20 moves the pager one page forward, from 3 to
		// 4, and the strip follows it.
		AppRun.drag(pager, 300, 200, 20, 200);
		assertEquals(4, pager.getCurrentItem());
		assertTrue(marked(main, 4));
		assertFalse(myOpen(main));

		main.findViewById(R.id.act_rl_my).performClick();
		assertTrue(myOpen(main));
		main.findViewById(R.id.act_rl_home).performClick();
		assertFalse(myOpen(main));

		// Index 6 is the last channel, used to test a swipe with no page after it.
		strip.getChildAt(6).performClick();
		AppRun.pass(1000);
		assertFalse(myOpen(main));
		// The same leftward swipe on the last page leaves the pager at 6 and opens the my panel
		// instead.
		AppRun.drag(pager, 300, 200, 20, 200);
		assertEquals(6, pager.getCurrentItem());
		assertTrue(myOpen(main));

		// Refreshing finishes this screen and starts a fresh MainActivity rather than reloading in
		// place.
		main.findViewById(R.id.act_view_refresh).performClick();
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), AppRun.nextStarted(main));
	}

	@Test
	public void channelEventRebuildsTheLiveScreenOnly() {
		// A first home screen is built and destroyed so the test can show that only the live one
		// reacts to the event.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Fired through the application's shared event object, not through any view.
		MyApplication.getInstance().getKvo().fire("CHANNEL_REFRESH");
		assertTrue(main.isFinishing());
		// One new home screen: the destroyed one no longer listens.
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A second poll finds nothing, so exactly one restart was requested.
		assertNull(AppRun.nextStarted(main));
	}

	/** Logged in, the strip is the server's list for the user, not the channels on the phone. */
	@Test
	public void loggedInStripIsTheServersList() {
		String phone = "13800000091";
		Context app = RuntimeEnvironment.getApplication();
		// The strip is edited on the server for this user: one channel removed and another added,
		// so a strip read from local channels would differ.
		AppRun.logIn(server, phone);
		AppRun.call(cb -> new DeleteChannelService(app, 66, cb).get(23));
		AppRun.call(cb -> new AddChannelService(app, 64, cb).get(120));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The logged-in strip arrives asynchronously, so wait until it has any buttons.
		AppRun.waitFor(() -> AppRun.strip(main).size() > 0);
		// The result drops the removed channel and appends the added one at the end.
		assertEquals(Arrays.asList("推荐", "幼儿教育", "亲子游乐", "沟通技巧", "少儿英语", "手工", "育儿健康"), AppRun.strip(main));
		assertTrue(marked(main, 0));
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() throws InterruptedException {
		// A phone is in touch mode once touched; out of it, Robolectric would let the focused strip take the key.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// A second screen is kept open so the final back press can be shown to close every open
		// activity, not only the home screen.
		AboutActivity other = Robolectric.buildActivity(AboutActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows the press-again toast.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Sleeping 2100 ms outlasts the two-second window, so the next press counts as a first
		// press again.
		Thread.sleep(2100);
		// Cleared so the next assertion sees a new toast, not the earlier one.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Still within the window of the second press, nothing has closed yet.
		assertFalse(main.isFinishing() || other.isFinishing());
		// A third press inside two seconds of the second one closes both screens.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing() && other.isFinishing());
	}
}
