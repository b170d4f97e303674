/*
 * Checks that the share sheets on three screens pass the right platform, text, title, picture and
 * link to ShareAction, reading them back from its static ShareAction.last field. share() clears
 * the toast and ShareAction.last, taps the screen's share button, then taps an entry in the newest
 * dialog. It expects the "分享失败" toast and a closed sheet, and joins the five fields with "|". The
 * test reuses helpers from NewsDetailActivityTest and CommentActivityTest to open the detail and
 * comment screens.
 */
package com.cytadex.avd;

import static com.cytadex.avd.NewsDetailActivityTest.news;
import static com.cytadex.avd.NewsDetailActivityTest.pic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.umeng.socialize.ShareAction;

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

/** Job 7: the share sheets of the detail, the comment list and the vendor page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Opens the sheet, taps an entry; WeChat is not here. Gives what Umeng was handed. */
	static String share(Activity screen, int shareButton, int entry) {
		// Both are cleared so that a toast or share left over from an earlier call cannot satisfy
		// the assertions that follow.
		ShadowToast.reset();
		ShareAction.last = null;
		screen.findViewById(shareButton).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(entry).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(sheet.isShowing());
		ShareAction a = ShareAction.last;
		// A missing field prints as "null", which is how the detail share's empty title shows up
		// in the expected string.
		return a.platform + "|" + a.text + "|" + a.title + "|" + a.image + "|" + a.targetUrl;
	}

	@Test
	public void sheetsHandTitlePictureAndLinkToWeChat() {
		NewsDetailActivityTest.anonymous();
		NewsDetailActivity d = NewsDetailActivityTest.open(1, pic("n1.png"));
		// On the detail, the title field is null and the picture is the news picture.
		assertEquals("WEIXIN|三岁前该培养哪些好习惯|null|" + pic("n1.png") + "|http://m.news.example/news/detail/1.html",
				share(d, R.id.ivShare, R.id.ll_friend));
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, news(CommentActivity.class, 4, "")).setup().get();
		// The sheet is opened only after comments have loaded. This share sets the title, uses the
		// app_logo resource, printed as "res:" plus its id, and links to a different host.
		AppRun.waitFor(() -> !CommentActivityTest.comments(c).isEmpty());
		assertEquals("WEIXIN_CIRCLE|如何回应孩子的十万个为什么|如何回应孩子的十万个为什么|res:" + R.drawable.app_logo + "|http://m.news-site.example/news/detail/4.html",
				share(c, R.id.ivShare, R.id.ll_sms));
		Intent vendor = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class).putExtra("vendor_id", 3);
		SubscribeActivity s = Robolectric.buildActivity(SubscribeActivity.class, vendor).setup().get();
		AppRun.waitFor(() -> AppRun.text(s, R.id.act_tv_name).length() > 0);
		// On the vendor page, the text is built from the vendor's name and brief, and the link is
		// one fixed page.
		assertEquals("WEIXIN|推荐《周末去哪玩》：每周推荐适合全家出行的去处和玩法。|null|" + pic("v3.png") + "|http://share.example/app/page.html",
				share(s, R.id.act_iv_share, R.id.ll_friend));
	}
}
