/*
 * Tests the news detail screen against the stub server: a vendor item with likes, hot comments,
 * subscription, links and ad place, a plain item with collect and praise, a hand-fed answer
 * through dataCallBack, and commenting with a login first. The package-level static helpers are
 * shared with the comment and share tests. anonymous stores the anonymous token, comment posts a
 * comment as a given user, and open builds a detail from the same extras the news list passes and
 * waits for it to load. keyboard fakes the soft keyboard by resizing the root, and next reports
 * where the last tap led.
 */
package com.cytadex.avd;

import static com.cytadex.avd.AppRun.color;
import static com.cytadex.avd.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.NewsDetailCallbackEntity;
import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.service.PublishCommentService;
import com.dalmerix.service.UnLoginTokenService;
import com.dalmerix.utils.DBService;
import com.google.gson.Gson;
import com.qq.e.ads.banner.BannerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Jobs 4 and 5: the news detail, and commenting from it. Also holds the helpers of the comment and share tests. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The anonymous token that SplashActivity fetches and stores. */
	static void anonymous() {
		// Fetches the anonymous token from the server and stores it through DBService; each detail
		// test calls it before opening a detail.
		DBService.saveUnLoginToken(((UnLoginTokenCallbackEntity) AppRun.call(cb -> new UnLoginTokenService(RuntimeEnvironment.getApplication(), 1, cb).get())).getData());
	}

	static void comment(NewsServer server, String phone, int newsId, String text) {
		AppRun.logIn(server, phone);
		// Logs the user in, then publishes; anything but status 200 fails the calling test.
		assertEquals(200, ((BaseEntity) AppRun.call(cb -> new PublishCommentService(RuntimeEnvironment.getApplication(), 34, cb).publish(newsId + "", text))).getS());
	}

	/** The NewsListAdapter's Bundle: newsId and the first picture ("" when none). */
	static Intent news(Class<?> screen, int newsId, String imageUrl) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("newsId", newsId).putExtra("imageUrl", imageUrl);
	}

	/** A picture address as the server gives it. */
	static String pic(String name) {
		// For example pic("n1.png") gives base_url followed by img/n1.png.
		return RuntimeEnvironment.getApplication().getString(R.string.base_url) + "img/" + name;
	}

	static NewsDetailActivity open(int newsId, String imageUrl) {
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, news(NewsDetailActivity.class, newsId, imageUrl)).setup().get();
		// An empty title means the detail answer has not been shown yet.
		AppRun.waitFor(() -> text(detail, R.id.tvTitle).length() > 0);
		return detail;
	}

	/** The soft keyboard takes half the window (the layout shrinks), or goes. */
	static void keyboard(Activity a, boolean shown) {
		View root = a.findViewById(R.id.keyboardListenRelativeLayout);
		// Halving the measured height mimics the keyboard taking half the window, and MATCH_PARENT
		// restores the full height. The pass then lets the layout listener react.
		root.getLayoutParams().height = shown ? root.getHeight() / 2 : ViewGroup.LayoutParams.MATCH_PARENT;
		root.requestLayout();
		AppRun.pass(200);
		assertEquals(shown ? View.VISIBLE : View.GONE, a.findViewById(R.id.tvSend).getVisibility());
		assertEquals(shown ? View.GONE : View.VISIBLE, a.findViewById(R.id.actionContainer).getVisibility());
	}

	static String next(Activity a, String extra) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		Object value = intent.getExtras() == null ? null : intent.getExtras().get(extra);
		// Gives the class's simple name, taken after the last dot, then the extra's value, or null
		// when there are no extras. For example, a detail for news 11 gives NewsDetailActivity 11.
		return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + value;
	}

	@Test
	public void vendorItemShowsItsDetailAndLinks() {
		anonymous();
		NewsDetailActivity d = open(1, pic("n1.png"));
		// The loading dialog was created but is already closed once the detail has loaded.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("正在加载...", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
		assertFalse(loading.isShowing());
		// The expected string joins the texts of the listed views with |, in the order given.
		assertEquals("三岁前该培养哪些好习惯|育儿早知道|2016-06-20 09:30|育儿早知道|关注: 128|文章数: 3|订阅|12|查看其他评论（4）",
				text(d, R.id.tvTitle, R.id.tvOriginal, R.id.tvTime, R.id.act_tv_title, R.id.act_tv_hot, R.id.act_tv_news,
						R.id.act_tv_subscribe, R.id.act_tv_likenum, R.id.tvMoreComment));
		assertEquals(View.VISIBLE, d.findViewById(R.id.act_rl_headline).getVisibility());
		// like, then unlike
		d.findViewById(R.id.act_rl_likenum).performClick();
		// A like raises the count from 12 to 13 and switches the icon; the second click undoes
		// both.
		AppRun.waitFor(() -> text(d, R.id.act_tv_likenum).equals("13"));
		assertEquals(color(R.drawable.news_like), color((ImageView) d.findViewById(R.id.act_iv_likenum)));
		d.findViewById(R.id.act_rl_likenum).performClick();
		AppRun.waitFor(() -> text(d, R.id.act_tv_likenum).equals("12"));
		assertEquals(color(R.drawable.news_unlike), color((ImageView) d.findViewById(R.id.act_iv_likenum)));
		// three of the four comments, the most praised first
		ListView hot = d.findViewById(R.id.lvComment);
		// The item has four comments but only three hot ones are listed.
		assertEquals(3, hot.getChildCount());
		assertEquals("很实用，已经在给孩子养成早睡的习惯了。 6", text(hot.getChildAt(0), R.id.tvContent) + " " + text(hot.getChildAt(0), R.id.tvPraise));
		assertEquals("吃饭不挑食这一条最难。", text(hot.getChildAt(2), R.id.tvContent));
		// subscribe and unsubscribe
		d.findViewById(R.id.act_tv_subscribe).performClick();
		assertEquals("已订阅", text(d, R.id.act_tv_subscribe));
		AppRun.waitForToast("订阅成功");
		d.findViewById(R.id.act_tv_subscribe).performClick();
		assertEquals("订阅", text(d, R.id.act_tv_subscribe));
		AppRun.waitForToast("取消订阅成功");
		// where the taps lead
		ListView related = d.findViewById(R.id.lvRelative);
		assertEquals("幼儿园入园前的准备清单", text(related.getChildAt(0), R.id.tvTitle));
		related.performItemClick(related.getChildAt(0), 0, 0);
		// Related items, the vendor header and the more-comments link each start their own screen
		// with the matching id.
		assertEquals("NewsDetailActivity 11", next(d, "newsId"));
		d.findViewById(R.id.act_rl_headline).performClick();
		assertEquals("SubscribeActivity 1", next(d, "vendor_id"));
		d.findViewById(R.id.tvMoreComment).performClick();
		assertEquals("CommentActivity 1", next(d, "newsId"));
		// the badge wraps the message mark, shows the comment count, and the icon takes the tap
		TextView badge = (TextView) ((ViewGroup) d.findViewById(R.id.ivMessage)).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("4", badge.getText().toString());
		((ViewGroup) d.findViewById(R.id.ivMessage)).getChildAt(0).performClick();
		// The message icon passes on the picture address the detail was opened with.
		assertEquals("CommentActivity " + pic("n1.png"), next(d, "imageUrl"));
		// logged out: collect and praise ask for the login first
		d.findViewById(R.id.ivCollect).performClick();
		// Logged out, collecting starts the login screen without an action extra.
		assertEquals("LoginActivity null", next(d, "action"));
		hot.getChildAt(0).findViewById(R.id.tvPraise).performClick();
		assertEquals("LoginActivity null", next(d, "action"));
		// the banner place holds the ad view, which serves no ad
		ViewGroup ad = d.findViewById(R.id.act_rl_ad);
		assertTrue(ad.getChildAt(0) instanceof BannerView);
		// The ad view is in place but has no children.
		assertEquals(0, ((ViewGroup) ad.getChildAt(0)).getChildCount());
	}

	@Test
	public void plainItemTimeBesideSourceCollectAndPraiseWhenLoggedIn() {
		anonymous();
		AppRun.logIn(server, "13800000011");
		// offline the detail never loads, and a collect tap does nothing
		AppRun.network(false);
		View none = Robolectric.buildActivity(NewsDetailActivity.class, news(NewsDetailActivity.class, 4, "")).setup().get().findViewById(R.id.ivCollect);
		none.performClick();
		assertFalse(none.isSelected());
		AppRun.network(true);
		NewsDetailActivity d = open(4, "");
		assertEquals("如何回应孩子的十万个为什么|父母周刊|2016-06-19 18:20", text(d, R.id.tvTitle, R.id.tvOriginal, R.id.tvTime));
		assertEquals(View.GONE, d.findViewById(R.id.act_rl_headline).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.act_ri_header).getVisibility());
		TextView time = d.findViewById(R.id.tvTime);
		// Rule 0 means the time is not placed below the source; it sits beside it with left
		// padding.
		assertEquals(0, ((RelativeLayout.LayoutParams) time.getLayoutParams()).getRule(RelativeLayout.BELOW));
		assertTrue(time.getPaddingLeft() > 30);
		// has_collected 0 collects, 1 cancels; the server keeps it
		View collect = d.findViewById(R.id.ivCollect);
		collect.performClick();
		AppRun.waitFor(collect::isSelected);
		collect.performClick();
		AppRun.waitFor(() -> !collect.isSelected());
		collect.performClick();
		AppRun.waitFor(collect::isSelected);
		// A freshly opened detail shows the item collected, so the state came from the server.
		assertTrue(open(4, "").findViewById(R.id.ivCollect).isSelected());
		// praise a hot comment once
		View praise = ((ListView) d.findViewById(R.id.lvComment)).getChildAt(0).findViewById(R.id.tvPraise);
		assertEquals("3", ((TextView) praise).getText().toString());
		praise.performClick();
		// One praise lifts the count from 3 to 4 and selects the button.
		AppRun.waitFor(() -> ((TextView) praise).getText().toString().equals("4"));
		assertTrue(praise.isSelected());
		praise.performClick();
		// A second praise is refused locally with a toast.
		assertEquals("你已赞过", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeCountStaysAtZeroAndHotCommentsStopAtThree() {
		anonymous();
		// A null picture address, unlike the empty string used by the other tests.
		NewsDetailActivity d = open(10, null);
		// a plain item with no source
		String comment = "{\"id\":1,\"content\":\"c\",\"zanNum\":0,\"has_zan\":0}";
		// Fed directly with tag 32: an empty like_num shows as 0, and four hot comments still fill
		// only three rows.
		d.dataCallBack(32, 200, new Gson().fromJson("{\"s\":200,\"data\":{\"type\":\"1\",\"basicInfo\":{\"id\":10,\"title\":\"t\",\"like_num\":\"\",\"has_liked\":\"1\",\"commentNum\":4,\"has_collected\":0},\"hotComment\":["
				+ String.join(",", comment, comment, comment, comment) + "]}}", NewsDetailCallbackEntity.class));
		assertEquals("0", text(d, R.id.act_tv_likenum));
		assertEquals(3, ((ListView) d.findViewById(R.id.lvComment)).getAdapter().getCount());
		BaseEntity ok = new Gson().fromJson("{\"s\":200}", BaseEntity.class);
		// An answer with tag 83 leaves the count at 0, and one with tag 80 raises it to 1.
		d.dataCallBack(83, 200, ok);
		assertEquals("0", text(d, R.id.act_tv_likenum));
		d.dataCallBack(80, 200, ok);
		assertEquals("1", text(d, R.id.act_tv_likenum));
	}

	@Test
	public void commentFromTheDetailLogsInFirstThenIsSent() {
		anonymous();
		NewsDetailActivity d = open(6, "");
		// The keyboard is shown so the send button is visible.
		keyboard(d, true);
		((EditText) d.findViewById(R.id.etComment)).setText("纸杯小动物做好了");
		d.findViewById(R.id.tvSend).performClick();
		// Sending while logged out leads through the login screens, after which the comment is
		// sent.
		AppRun.logInOnScreens(server, d, "13800000012", 1);
		AppRun.waitForToast("评论成功");
		// back to the front twice before an answer: two loads overlap, and no loading dialog stays
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(d);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(d);
		// Waits until no dialog that was shown is still showing.
		AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// The input is cleared after a successful send.
		assertEquals("", text(d, R.id.etComment));
		// The comment list opened from the detail holds only the new comment.
		CommentActivity list = Robolectric.buildActivity(CommentActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		AppRun.waitFor(() -> CommentActivityTest.comments(list).size() > 0);
		assertEquals("[纸杯小动物做好了]", CommentActivityTest.comments(list).toString());
		((EditText) d.findViewById(R.id.etComment)).setText("再说一句");
		d.findViewById(R.id.tvSend).performClick();
		// A quick second comment is refused with the too-frequent toast.
		AppRun.waitForToast("评论太频繁了");
		((EditText) d.findViewById(R.id.etComment)).setText("  ");
		d.findViewById(R.id.tvSend).performClick();
		// Spaces alone count as an empty comment.
		AppRun.waitForToast("您不能发表空评论");
		// Hiding the keyboard brings the action bar back and hides send.
		keyboard(d, false);
	}
}
