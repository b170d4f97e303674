/*
 * Tests a vendor's page opened from a news detail header. open() waits for the page header and for
 * the info fragment's counts, because both arrive from the server after setup. The fragment is
 * reached through BusinessInfoFragment.getFragment(). res() reads the drawable resource a view's
 * background was created from, so the follow button and the pager dots are compared by resource
 * id. The follow state lives on the server, so reopening the page in the second test shows the
 * result of the previous tap.
 */
package com.cytadex.avd;

import static com.cytadex.avd.AppRun.color;
import static com.cytadex.avd.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.frags.BusinessBriefFragment;
import com.dalmerix.frags.BusinessInfoFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 15: a vendor's page, opened from the header of one of its items. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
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
	 * Returns the resource id that Robolectric recorded for the background drawable, ready to
	 * compare against R.drawable values.
	 */
	static int res(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The anonymous token, as the start fetches it. */
	static void start() {
		AppRun.throughSplash();
	}

	/** Opens the page and waits for its header and counts. */
	static SubscribeActivity open(Intent intent) {
		SubscribeActivity sub = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
		// The wait needs all three: the vendor name, a created info fragment view, and a non-empty
		// follow count.
		AppRun.waitFor(() -> text(sub.findViewById(android.R.id.content), R.id.act_tv_name).length() > 0
				&& BusinessInfoFragment.getFragment().getView() != null
				&& text(BusinessInfoFragment.getFragment().getView(), R.id.act_tv_hot).length() > 0);
		return sub;
	}

	static void assertFollowed(Activity sub, boolean yes) {
		assertEquals(yes ? R.drawable.sub_followbg_yes : R.drawable.sub_followbg, res(sub.findViewById(R.id.act_iv_follow)));
	}

	@Test
	public void vendorPageFromTheDetailHeader() {
		start();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("newsId", 1)).setup().get();
		AppRun.waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.act_tv_title).length() > 0);
		// Tapping the detail header starts SubscribeActivity, and that intent is passed straight
		// to open().
		detail.findViewById(R.id.act_rl_head).performClick();
		SubscribeActivity sub = open(shadowOf(detail).getNextStartedActivity());
		View root = sub.findViewById(android.R.id.content);
		assertEquals("育儿早知道", text(root, R.id.act_tv_name));
		assertEquals("专注0到6岁科学育儿", text(root, R.id.act_tv_des));
		assertEquals(color(R.drawable.type_media), color((ImageView) sub.findViewById(R.id.act_iv_sub)));
		assertFollowed(sub, false);

		View info = BusinessInfoFragment.getFragment().getView();
		// A full-width space separates each label from its number.
		assertEquals("文章　3", text(info, R.id.act_tv_article));
		assertEquals("关注　128", text(info, R.id.act_tv_hot));
		// The logo is decoded from the server's image folder, and the wait holds until the head
		// image shows a pixel-equal bitmap.
		Bitmap logo = BitmapFactory.decodeFile("stubs/server/img/v1.png");
		ImageView head = info.findViewById(R.id.act_iv_head);
		AppRun.waitFor(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(logo));
		AppRun.waitFor(() -> text(BusinessBriefFragment.getFragment().getView(), R.id.act_tv_brief).equals("每天一篇育儿干货，陪爸爸妈妈一起读懂孩子。"));

		ViewPager pager = sub.findViewById(R.id.act_vp_header);
		View dot1 = sub.findViewById(R.id.act_iv_spot1), dot2 = sub.findViewById(R.id.act_iv_spot2);
		// The current page's dot uses menu1. Tapping dot 2 moves the pager to page 1 and swaps the
		// two drawables.
		assertEquals(Arrays.asList(R.drawable.menu1, R.drawable.menu2), Arrays.asList(res(dot1), res(dot2)));
		dot2.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList(R.drawable.menu2, R.drawable.menu1), Arrays.asList(res(dot1), res(dot2)));
		// A drag from 10% to 90% of the width, left to right, moves back to page 0 and swaps the
		// dots again.
		AppRun.drag(pager, pager.getWidth() * 0.1f, 50, pager.getWidth() * 0.9f, 50);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Arrays.asList(R.drawable.menu1, R.drawable.menu2), Arrays.asList(res(dot1), res(dot2)));

		// Each tap flips the follow state on the server, and the background follows each toast.
		sub.findViewById(R.id.act_iv_follow).performClick();
		AppRun.waitForToast("订阅成功");
		assertFollowed(sub, true);
		sub.findViewById(R.id.act_iv_follow).performClick();
		AppRun.waitForToast("取消订阅成功");
		assertFollowed(sub, false);

		sub.findViewById(R.id.act_iv_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend).performClick();
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
		assertEquals("推荐《育儿早知道》：每天一篇育儿干货，陪爸爸妈妈一起读懂孩子。", ShareAction.last.text);
		// The shared image URL is the app's base_url plus the vendor logo's path.
		assertEquals(sub.getString(R.string.base_url) + "img/v1.png", ShareAction.last.image.url);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		PullToRefreshListView pull = sub.findViewById(R.id.pullToRefreshListView);
		ListView list = pull.getRefreshableView();
		AppRun.waitFor(() -> AppRun.titles(list).size() == 3);
		assertEquals(Arrays.asList("三岁前该培养哪些好习惯", "孩子发脾气时父母怎么办", "幼儿园入园前的准备清单"), AppRun.titles(list));
		// The list has a header, so child 1 is adapter position 0; its detail carries newsId 1.
		list.getChildAt(1).performClick();
		Intent next = shadowOf(sub).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("newsId", 0));
		// the tapped title is grey, and its view bound again (as the list reuses it) starts unread
		TextView read = list.getChildAt(1).findViewById(R.id.tvTitle);
		assertEquals(0xFF999999, read.getCurrentTextColor());
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, list.getChildAt(1), list);
		assertEquals(0xFF333333, read.getCurrentTextColor());

		// offline, the pull-up ends at once
		AppRun.network(false);
		// Offline, the pull-up leaves no refresh running even right after it starts.
		AppRun.pullUp(pull);
		assertFalse(pull.isRefreshing());
		AppRun.network(true);
		// Online, page 2 is empty, so the toast shows and the count stays at 3.
		AppRun.pullUp(pull);
		AppRun.waitForToast("没有更多内容了");
		assertEquals(3, AppRun.titles(list).size());
		// back from that detail: the header is asked for again, the list is not
		ShadowToast.reset();
		((TextView) sub.findViewById(R.id.act_tv_name)).setText("");
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(sub);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(sub);
		AppRun.waitFor(() -> text(root, R.id.act_tv_name).length() > 0);
		// 300 ms more are allowed so that a late list reload would have time to show a toast or
		// change the count.
		long settled = System.currentTimeMillis() + 300;
		AppRun.waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(3, AppRun.titles(list).size());
	}

	/** The follow button starts from has_ordered ("1" subscribed, "0" not), a tap does the other, and the count follows. */
	@Test
	public void followStateComesFromHasOrdered() {
		start();
		// Vendor 2 starts unfollowed and shows the type_business badge.
		Intent vendor2 = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubscribeActivity.class).putExtra("vendor_id", 2);
		SubscribeActivity sub = open(vendor2);
		assertFollowed(sub, false);
		assertEquals(color(R.drawable.type_business), color((ImageView) sub.findViewById(R.id.act_iv_sub)));
		sub.findViewById(R.id.act_iv_follow).performClick();
		AppRun.waitForToast("订阅成功");

		sub = open(vendor2);
		assertFollowed(sub, true);
		// After following, the reopened page shows the followed state and a count of 57; after
		// unfollowing it shows 56, so the count moves with each tap.
		assertEquals("关注　57", text(BusinessInfoFragment.getFragment().getView(), R.id.act_tv_hot));
		sub.findViewById(R.id.act_iv_follow).performClick();
		AppRun.waitForToast("取消订阅成功");
		assertFollowed(sub, false);

		sub = open(vendor2);
		assertFollowed(sub, false);
		assertEquals("关注　56", text(BusinessInfoFragment.getFragment().getView(), R.id.act_tv_hot));
	}
}
