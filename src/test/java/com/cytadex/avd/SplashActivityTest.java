/*
 * Tests the start screen. It shows "V " plus the version name. With no stored token it fetches one
 * and opens MainActivity once; with a stored token it keeps that token and waits at least 800 ms
 * before opening MainActivity.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.dalmerix.entity.UnLoginTokenEntity;
import com.dalmerix.utils.DBService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/** Job 1: the start. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void firstStartFetchesTheTokenOnceAndOpensMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("V 1.0", AppRun.text(splash, R.id.tv_version));
		// nextStarted is polled until the splash starts an activity, which happens once the token
		// request finishes.
		AppRun.waitFor(() -> AppRun.nextStarted(splash) != null);
		assertTrue(DBService.getUnLoginToken().length() > 0);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// One more second passes with no second start, so MainActivity is launched only once and
		// the splash finishes.
		AppRun.pass(1000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storedTokenOpensMainAfterTheSplashDelay() {
		// The token is saved before the splash is built, so the splash finds it and makes no
		// request.
		UnLoginTokenEntity token = new UnLoginTokenEntity();
		token.setToken("kept");
		DBService.saveUnLoginToken(token);
		long before = SystemClock.uptimeMillis();
		// Robolectric plays the view animation frame by frame as the looper idles.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(() -> AppRun.nextStarted(splash) != null);
		// At least 800 ms of uptime pass between building the splash and the start.
		assertTrue(SystemClock.uptimeMillis() - before >= 800);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The stored token is left unchanged rather than replaced by a fetched one.
		assertEquals("kept", DBService.getUnLoginToken());
	}
}
