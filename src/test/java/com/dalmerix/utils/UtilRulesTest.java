/*
 * Tests two utilities. DataCleanManager reports the size of the internal and external cache
 * folders as text and clears them; FileUtil.BoxBlurFilter blurs a bitmap into a drawable. write()
 * creates any missing parent folders and writes the given count of zero bytes.
 */
package com.dalmerix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules that the my panel's cache line and blurred background rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	private static void write(File file, int bytes) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
	}

	@Test
	public void cacheSizeIsExactlyZeroKWhenEmptyAndCountsBothCacheFolders() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(context.getCacheDir(), "img").mkdirs();
		// An empty cache gives exactly "0K".
		assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
		write(new File(context.getCacheDir(), "img/a"), 1536);
		// 1536 bytes is 1536 / 1024 = 1.5, shown as "1.5KB".
		assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(context));
		write(new File(context.getExternalCacheDir(), "b"), 1257000);
		// The external file is counted too: 1536 + 1257000 = 1258536 bytes, which is about 1229 KB
		// or 1.2 MB, shown as "1.2MB".
		assertEquals("1.2MB", DataCleanManager.getTotalCacheSize(context));
		// Clearing brings the total back to "0K" but keeps the cache directory itself.
		DataCleanManager.clearAllCache(context);
		assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
		assertTrue(context.getCacheDir().isDirectory());
	}

	@Test
	public void boxBlurKeepsThePictureSizeAndSoftensAnEdge() {
		// A 37 by 23 black bitmap gets its left 18 columns (x 0 to 17) painted white, so the edge
		// lies between x 17 and x 18.
		Bitmap picture = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLACK);
		for (int y = 0; y < 23; y++) {
			for (int x = 0; x < 18; x++) {
				picture.setPixel(x, y, Color.WHITE);
			}
		}
		Bitmap blurred = ((BitmapDrawable) FileUtil.BoxBlurFilter(picture)).getBitmap();
		assertEquals(37, blurred.getWidth());
		assertEquals(23, blurred.getHeight());
		// The last white column (x 17) drops to a middle red and the second black column (x 19)
		// picks up some red, so the blur spreads across the edge. Alpha stays 255.
		int edge = blurred.getPixel(17, 11);
		assertTrue(Color.red(edge) > 60 && Color.red(edge) < 200);
		assertTrue(Color.red(blurred.getPixel(19, 11)) > 0);
		assertEquals(255, Color.alpha(edge));
	}
}
