/*
 * Tests the my panel inside the home screen, the standalone MyActivity and the about screen
 * against the stub server. A shadowed Geocoder names the same city for any location. The
 * logged-out cases cover the default text and icon, clearing the cache, the feedback toast, and
 * login prompts that end on the asked-for page. The logged-in cases cover the nickname, avatar,
 * blurred background, city, account page and a new avatar. comeBack stands in for the return to
 * the panel after another screen closes, which is when the panel refreshes its user, avatar and
 * location.
 */
package com.cytadex.avd;

import static com.cytadex.avd.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import com.dalmerix.service.UserIcoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubserver.NewsServer;

/** Jobs 9 (the my panel in MainActivity), 10 (MyActivity) and 16 (about). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyPanelTest.CityGeocoder.class)
public class MyPanelTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Every Geocoder answers 上海市 (Robolectric's own keeps its address per instance). */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Ignores the coordinates and the maximum and always returns one address with that
		 * locality.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("上海市");
			return Collections.singletonList(address);
		}
	}

	/**
	 * The resource id a drawable was made from, so the shown icon can be compared with an
	 * R.drawable id.
	 */
	private static int drawableRes(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** The panel comes back to the front, as after the screen it opened closes. */
	private static void comeBack(ActivityController<?> controller) {
		// Pausing then resuming runs the panel's resume work, and the short pass lets what it
		// posts run.
		controller.pause().resume();
		AppRun.pass(10);
	}

	@Test
	public void myTabLoggedOutShowsDefaultsCacheFeedbackAndOpensCollectsAfterLogin() throws IOException {
		// A 2048-byte file in the cache dir makes the panel report 2KB before clearing.
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c"))) {
			out.write(new byte[2048]);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.act_rl_my).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.act_fl_my).getVisibility());
		assertEquals("登录爸妈头条体验更多功能", text(main, R.id.tv_type));
		assertEquals(R.drawable.my_loading, drawableRes(((ImageView) main.findViewById(R.id.ico_user)).getDrawable()));
		assertEquals(View.GONE, main.findViewById(R.id.tv_next).getVisibility());
		assertEquals("", text(main, R.id.frag_tv_location));
		assertEquals("v 1.0", text(main, R.id.tv_versions));

		assertEquals("当前缓存2KB", text(main, R.id.tv_cache));
		// The first clear empties the cache; the second finds nothing to clear and only shows a
		// toast.
		main.findViewById(R.id.ll_cache).performClick();
		assertEquals("当前缓存0k", text(main, R.id.tv_cache));
		main.findViewById(R.id.ll_cache).performClick();
		AppRun.waitForToast("暂不需要清理缓存大小");

		main.findViewById(R.id.back_btn).performClick();
		AppRun.waitForToast("意见反馈暂不可用");

		// Logged out, the collect entry first leads through the login screens.
		main.findViewById(R.id.ll_collect).performClick();
		AppRun.logInOnScreens(server, main, "13811110001", 3);
		comeBack(controller);
		// After login and returning, the collects screen is the one started.
		assertEquals(MyCollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// With no nickname the panel shows the phone number with its middle four digits masked.
		AppRun.waitFor(() -> "138****0001".equals(text(main, R.id.tv_type)));
	}

	@Test
	public void myTabLoggedInShowsUserBlurAndCityAndSendsCityAfterAccountPage() throws IOException {
		// A last known network location is set so the panel has coordinates to look up; the shadow
		// Geocoder turns them into the city.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		AppRun.logIn(server, "13900000001");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.act_rl_my).performClick();
		AppRun.waitFor(() -> "乐乐妈妈".equals(text(main, R.id.tv_type)));
		ImageView avatar = main.findViewById(R.id.ico_user);
		// A width of 96 shows the server's avatar has replaced the placeholder.
		AppRun.waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 96);
		// The blurred background is made from the 96×96 avatar (my_bg is 64×40).
		View bg = main.findViewById(R.id.frag_iv_bg);
		AppRun.waitFor(() -> bg.getBackground().getIntrinsicWidth() == 96);
		assertEquals("上海市", text(main, R.id.frag_tv_location));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_next).getVisibility());

		main.findViewById(R.id.ll_comment).performClick();
		assertEquals(MyCommentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.tv_next).performClick();
		Intent account = shadowOf(main).getNextStartedActivity();
		assertEquals(AccountManagementActivity.class.getName(), account.getComponent().getClassName());
		assertEquals("乐乐妈妈", account.getStringExtra("name"));
		// The account page gets the current name and avatar address.
		assertTrue(account.getStringExtra("imgurl").endsWith("img/avatar/1-0.png"));
		// a new avatar (30×30) gets a new address, so the panel shows it and not the cached one
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Uploads the 30×30 picture as the user's avatar before the panel comes back.
		AppRun.call(cb -> new UserIcoService(main, 16, cb).get(picture.getPath()));
		comeBack(controller);
		AppRun.waitForToast("定位成功");
		// The avatar is only shown as 30 wide if the new address was loaded rather than the cached
		// 96-wide picture.
		AppRun.waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 30);
	}

	@Test
	public void cityUnknownAfterLoginFromTheAvatarShowsTheServersMessage() {
		// No location is set in this test and the user is logged out; tapping the avatar starts
		// the login.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.act_rl_my).performClick();
		main.findViewById(R.id.ico_user).performClick();
		AppRun.logInOnScreens(server, main, "13811110002", 5);
		comeBack(controller);
		// After login and return, the location lookup ends in the failure toast.
		AppRun.waitForToast("定位失败");
	}

	@Test
	public void myActivityLoggedOutAsksLoginThenOpensCommentsAndShowsTheUser() {
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = controller.get();
		assertEquals("我的", text(my, R.id.tv_title));
		assertEquals("登录爸妈头条体验更多功能", text(my, R.id.tv_type));
		// MyActivity's logged-out icon differs from the panel's loading icon.
		assertEquals(R.drawable.ico_default, drawableRes(((ImageView) my.findViewById(R.id.ico_user)).getDrawable()));
		assertEquals("关于 爸妈头条v1.0", text(my, R.id.tv_versions));
		assertEquals("当前缓存0K", text(my, R.id.tv_cache));
		// The cache is already empty, so clearing only brings the toast.
		my.findViewById(R.id.ll_cache).performClick();
		AppRun.waitForToast("暂不需要清理缓存大小");

		my.findViewById(R.id.ll_comment).performClick();
		AppRun.logInOnScreens(server, my, "13900000002", 4);
		comeBack(controller);
		assertEquals(MyCommentActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		// Once back, the screen shows the logged-in user's nickname and then the server avatar.
		AppRun.waitFor(() -> "小宇爸爸".equals(text(my, R.id.tv_type)));
		ImageView avatar = my.findViewById(R.id.ico_user);
		AppRun.waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 96);
		my.findViewById(R.id.ll_about).performClick();
		assertEquals(AboutActivity.class.getName(), AppRun.nextStarted(my));
	}

	@Test
	public void aboutFromThePanelShowsTheVersion() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_rl_my).performClick();
		main.findViewById(R.id.ll_about).performClick();
		// Built from the intent the panel started, so the about screen gets the same extras.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("关于爸妈头条", text(about, R.id.tv_title));
		assertEquals("v 1.0", text(about, R.id.tv_versions));
		about.findViewById(R.id.back_btn).performClick();
		assertTrue(about.isFinishing());
	}
}
