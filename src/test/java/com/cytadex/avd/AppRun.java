package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.entity.UserEntity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.service.LoginCodeService;
import com.dalmerix.service.LoginService;
import com.dalmerix.utils.DBService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Test helpers: the server stand-in on base_url's port, waiting for the app's requests, logging in, touches. */
public final class AppRun {
	private AppRun() {
	}

	public static NewsServer startServer() {
		return NewsServer.start(8086);
	}

	/** Runs the main looper until the condition holds (requests answer on a background thread). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Turns the phone's network on or off. */
	public static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
	}

	/** Lets the posted delays (the 800 ms first load, the splash animation) run. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	/** Runs SplashActivity (which stores the anonymous token) until it starts the next screen, and takes that intent. */
	public static Intent throughSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> nextStarted(splash) != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Sends one request through an app service and waits for its result (a null result comes back as "none"). */
	public static Object call(Consumer<HttpAysnResultInterface> send) {
		Object[] answer = new Object[1];
		send.accept((tag, status, result) -> answer[0] = result == null ? "none" : result);
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	/** Logs in through the app's services, as PhoneVerifyActivity does: a code, the login, the token stored. */
	public static void logIn(NewsServer server, String phone) {
		Context app = RuntimeEnvironment.getApplication();
		call(cb -> new LoginCodeService(app, 5, cb).get(phone));
		UnLoginTokenCallbackEntity login = (UnLoginTokenCallbackEntity) call(cb -> new LoginService(app, 6, cb).get(phone, server.smsCode(phone)));
		UserEntity user = new UserEntity();
		user.setToken(login.getData().getToken());
		DBService.saveUsrInfo(user);
	}

	/** Follows `from` into LoginActivity (opened for `action`) and through PhoneVerifyActivity with the code sent. */
	public static void logInOnScreens(NewsServer server, Activity from, String phone, int action) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(action, intent.getIntExtra("action", -1));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> nextStarted(login) != null);
		PhoneVerifyActivity verify = Robolectric
				.buildActivity(PhoneVerifyActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) verify.findViewById(R.id.et_phone)).setText(server.smsCode(phone));
		verify.findViewById(R.id.btn_login).performClick();
		waitFor(verify::isFinishing);
		assertTrue(login.isFinishing());
	}

	/**
	 * A finger from (x0, y0) to (x1, y1) in v's coordinates (the same point: a tap): down, ten moves
	 * 10 ms apart, up at 110 ms; then the looper settles.
	 */
	public static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int k = 1; k <= 10; k++) {
			pass(10);
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
		pass(1000);
	}

	/**
	 * A finger pulls the list up from its end: 400 px up from 10 px above its bottom. The first 40 px
	 * move passes the touch slop and starts the pull; the other 360 open the footer by 180 px, past
	 * PullToRefreshBase's 60 dp threshold.
	 */
	public static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		pass(100);
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
		drag(pull, x, y, x, y - 400);
	}

	public static List<String> strip(MainActivity main) {
		RadioGroup group = main.findViewById(R.id.rgChannel);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			names.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return names;
	}

	/** The titles that a channel page's list holds. */
	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.dalmerix.entity.NewsListEntity) {
				titles.add(((com.dalmerix.entity.NewsListEntity) item).getTitle());
			}
		}
		return titles;
	}

	/** The text of the TextView `id` in each row on screen. */
	public static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(text(list.getChildAt(i), id));
		}
		return texts;
	}

	/** The texts of the TextViews `ids`, joined by "|". */
	public static String text(Activity a, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
		}
		return s.toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The colour at the middle of a picture (the icons are plain shapes, one colour a state). */
	public static int color(Bitmap picture) {
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	public static int color(int drawable) {
		return color(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
	}

	public static int color(ImageView view) {
		return color(((BitmapDrawable) view.getDrawable()).getBitmap());
	}
}
