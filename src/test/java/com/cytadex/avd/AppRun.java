package com.cytadex.avd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Test helpers: the server stand-in on base_url's port, and waiting for the app's requests. */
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

	/** Lets the posted delays (the 800 ms first load, the splash animation) run. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String nextStarted(android.app.Activity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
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
}
