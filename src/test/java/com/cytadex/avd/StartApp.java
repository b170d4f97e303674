package com.cytadex.avd;

import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NewsServer;

/**
 * The README's start command: Robolectric is the app's host. Starts the server stand-in, launches
 * SplashActivity, follows its intent into MainActivity, lets the first page load and prints what
 * the home screen shows. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		NewsServer server = AppRun.startServer();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class, AppRun.throughSplash()).setup().get();
			AppRun.pass(800);
			ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
			AppRun.waitFor(() -> !AppRun.titles(list).isEmpty());
			System.out.println("频道: " + String.join(" | ", AppRun.strip(main)));
			for (String title : AppRun.titles(list)) {
				System.out.println("  " + title);
			}
		} finally {
			server.stop();
		}
	}
}
