/*
 * Tests the update check against the server's version settings. MainActivity runs the check on
 * start; UpdateManager can also be built directly with a callback that receives true only when an
 * update is offered. Dialogs are read through the library's R ids: text for the message, button1
 * to accept and button2 to cancel. The downloaded file is compared byte for byte with what
 * served() fetches from base_url plus "app/download".
 */
package com.dalmerix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.androidbaseutillib.R;
import com.cytadex.avd.AboutActivity;
import com.cytadex.avd.AppRun;
import com.cytadex.avd.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsServer;

/** Job 17: the update check on start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
	}

	private static byte[] served() throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(com.cytadex.avd.R.string.base_url);
		try (InputStream in = new URL(base + "app/download").openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void newerVersionOnStartDownloadsAndOffersTheInstall() throws Exception {
		// Version 2 is above the installed 1, so starting MainActivity opens the offer dialog.
		server.setVersion(2, "2.0", "修复了若干问题", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("修复了若干问题", text(offer));
		// Accepting closes the offer and starts the download. The next dialog differs from the
		// offer and asks to install.
		offer.findViewById(R.id.button1).performClick();
		assertFalse(offer.isShowing());
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != offer);
		Dialog install = ShadowDialog.getLatestDialog();
		assertTrue(install.isShowing());
		assertEquals("新版本已下载完成，是否安装？", text(install));
		// The install dialog has no cancel button.
		assertEquals(View.GONE, install.findViewById(R.id.button2).getVisibility());
		install.findViewById(R.id.button1).performClick();
		// Installing opens an ACTION_VIEW intent with the APK MIME type for a file in
		// FileUtil.DEFAULT_CACHE_FOLDER whose bytes match what the server serves.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		File apk = new File(intent.getData().getPath());
		assertEquals(new File(FileUtil.DEFAULT_CACHE_FOLDER), apk.getParentFile());
		assertArrayEquals(served(), Files.readAllBytes(apk.toPath()));
	}

	/** Only a higher server versionCode than the installed one (1) offers the update; forced has no cancel. */
	@Test
	public void onlyANewerVersionIsOffered() {
		Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
		List<Boolean> heard = new ArrayList<>();
		// Versions 1 (equal) and 0 (older) are not above the installed 1, so the callback receives
		// false and no dialog opens.
		for (int version : new int[] { 1, 0 }) {
			server.setVersion(version, "1.0", "旧", false);
			new UpdateManager(host, heard::add).checkUpdate();
			AppRun.waitFor(() -> heard.size() > 0);
			assertEquals(false, heard.remove(0));
			assertNull(ShadowDialog.getLatestDialog());
		}
		// Version 2, not forced, reports true and can be cancelled with button2.
		server.setVersion(2, "2.0", "必须更新", false);
		new UpdateManager(host, heard::add).checkUpdate();
		AppRun.waitFor(() -> heard.size() > 0);
		assertEquals(true, heard.remove(0));
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.button2).performClick();
		assertFalse(offer.isShowing());
		// Version 3, forced, shows the message with button1 only and button2 hidden.
		server.setVersion(3, "3.0", "必须更新", true);
		new UpdateManager(host, heard::add).checkUpdate();
		AppRun.waitFor(() -> heard.size() > 0);
		assertEquals(true, heard.remove(0));
		Dialog forced = ShadowDialog.getLatestDialog();
		assertTrue(forced.isShowing());
		assertEquals("必须更新", text(forced));
		assertEquals(View.VISIBLE, forced.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, forced.findViewById(R.id.button2).getVisibility());
	}
}
