/*
 * Tests the comment list screen against the stub server shared by the class.
 * NewsDetailActivityTest supplies the comment posting, the news intent and the keyboard helpers.
 * list() unwraps the pull-to-refresh view. comments() reads the adapter and keeps only
 * CommentListEntity items, so the header and any other items are skipped.
 */
package com.cytadex.avd;

import static com.cytadex.avd.AppRun.text;
import static com.cytadex.avd.NewsDetailActivityTest.anonymous;
import static com.cytadex.avd.NewsDetailActivityTest.keyboard;
import static com.cytadex.avd.NewsDetailActivityTest.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.entity.CommentListEntity;

import java.util.ArrayList;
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

/** Job 6: the comment list; job 5 from it. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static ListView list(CommentActivity c) {
		return ((PullToRefreshListView) c.findViewById(R.id.pull_to_listView)).getRefreshableView();
	}

	/** The comments the list holds, top first. */
	static List<String> comments(CommentActivity c) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list(c).getAdapter().getCount(); i++) {
			Object item = list(c).getAdapter().getItem(i);
			if (item instanceof CommentListEntity) {
				texts.add(((CommentListEntity) item).getComment());
			}
		}
		return texts;
	}

	@Test
	public void commentsComeAPageAtATimeWithPraiseAndCollect() {
		for (int i = 1; i <= 7; i++) {
			// Posts seven comments from seven phones on news 1, each an index with its number,
			// before the screen opens. Posting them first lets the first page show them.
			NewsDetailActivityTest.comment(server, "1370000000" + i, 1, "第" + i + "条");
		}
		AppRun.logIn(server, "13700000010");
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, news(CommentActivity.class, 1, "")).setup().get();
		// The first page is complete at ten comments; the eleventh only arrives with the first
		// pull. The newest comment, 第7条, comes first.
		AppRun.waitFor(() -> comments(c).size() == 10);
		assertEquals("评论详情|三岁前该培养哪些好习惯|育儿早知道|2016-06-20 09:30", text(c, R.id.tv_title, R.id.tvTitle, R.id.tvOrginal, R.id.tvTime));
		assertEquals("第7条", comments(c).get(0));
		// praise once
		TextView praise = list(c).getChildAt(1).findViewById(R.id.tvPraise);
		// Before the tap, the count reads "0赞". After the server answers it reads "1赞" and the
		// view is selected. A second tap only shows a toast.
		assertEquals("0赞", praise.getText().toString());
		praise.performClick();
		AppRun.waitFor(() -> praise.getText().toString().equals("1赞"));
		assertTrue(praise.isSelected());
		praise.performClick();
		assertEquals("你已赞过", ShadowToast.getTextOfLatestToast());
		// the praised row's view bound again for another comment shows that one unpraised
		ImageView zan = list(c).getChildAt(1).findViewById(R.id.act_iv_zan);
		// AppRun.color reads the centre pixel, which tells the zan_h picture from the zan picture.
		assertEquals(AppRun.color(R.drawable.zan_h), AppRun.color(zan));
		((HeaderViewListAdapter) list(c).getAdapter()).getWrappedAdapter().getView(1, list(c).getChildAt(1), list(c));
		assertEquals(AppRun.color(R.drawable.zan), AppRun.color(zan));
		// collect toggle
		View collect = c.findViewById(R.id.ivCollect);
		// Each toggle waits for the server's answer before the selected state is checked.
		collect.performClick();
		AppRun.waitFor(collect::isSelected);
		collect.performClick();
		AppRun.waitFor(() -> !collect.isSelected());
		// the next page, then the end
		AppRun.pullUp(c.findViewById(R.id.pull_to_listView));
		AppRun.waitFor(() -> comments(c).size() == 11);
		assertEquals("很实用，已经在给孩子养成早睡的习惯了。", comments(c).get(10));
		// The second pull finds nothing more: the app shows the end toast and the list stays at
		// eleven.
		AppRun.pullUp(c.findViewById(R.id.pull_to_listView));
		AppRun.waitForToast("没有更多评论了");
		assertEquals(11, comments(c).size());
	}

	@Test
	public void commentFromTheListLogsInFirstThenIsSent() {
		// The list starts logged out, so sending opens LoginActivity with action 1.
		anonymous();
		ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, news(CommentActivity.class, 4, "")).setup();
		CommentActivity c = controller.get();
		AppRun.waitFor(() -> comments(c).size() == 1);
		keyboard(c, true);
		((EditText) c.findViewById(R.id.etComment)).setText("我也试试");
		c.findViewById(R.id.tvSend).performClick();
		// The comment screen is paused while the login screens run and resumed afterwards. The
		// comment is only sent after that resume.
		controller.pause();
		AppRun.logInOnScreens(server, c, "13700000011", 1);
		controller.resume();
		AppRun.waitForToast("评论成功");
		AppRun.waitFor(() -> comments(c).size() == 2);
		assertEquals("我也试试", comments(c).get(0));
		// A successful send clears the box.
		assertEquals("", text(c, R.id.etComment));
		((EditText) c.findViewById(R.id.etComment)).setText("再说一句");
		c.findViewById(R.id.tvSend).performClick();
		// A second comment right after the first is refused with the "too frequent" toast. An
		// empty one is refused before any request is sent.
		AppRun.waitForToast("评论太频繁了");
		((EditText) c.findViewById(R.id.etComment)).setText("");
		c.findViewById(R.id.tvSend).performClick();
		AppRun.waitForToast("您不能发表空评论");
		keyboard(c, false);
	}
}
