/*
 * File and image helpers. They cover a cache folder on external storage, a device identifier,
 * drawable-to-bitmap conversion and a box blur. The blur copies the pixels into an int array and
 * blurs each row, writing the result transposed. It then blurs that transposed array the same way,
 * which writes it back upright. It repeats this several times, then puts the pixels into a new
 * bitmap of the same size.
 */
package com.dalmerix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.UUID;

public class FileUtil {

	/** 图片、安装包等文件的缓存目录 */
	public static final String DEFAULT_CACHE_FOLDER = Environment.getExternalStorageDirectory() + "/bmtt/cache";

	private static final int BLUR_RADIUS = 10;
	private static final int BLUR_ITERATIONS = 3;

	/**
	 * 目录不存在时创建
	 */
	public static String checkAndMkdirs(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// The result of mkdirs is not checked. The path is returned unchanged so the call can
			// be nested inside new File(...).
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * 设备标识：ANDROID_ID，取不到时用本次安装生成并保存的 UUID
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to the saved UUID when ANDROID_ID is null or only whitespace.
		if (!StringUtil.isBlank(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		id = sp.getString("uuid", null);
		if (id == null) {
			// Generated once, dashes removed, and committed to the "device" preferences, so later
			// calls return the same value until app data is cleared.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("uuid", id).commit();
		}
		return id;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Drawables without an intrinsic size report -1, so each side is raised to at least 1
		// before createBitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 模糊处理（盒式模糊，横竖各做几遍），大小不变
	 */
	@SuppressWarnings("deprecation")
	public static Drawable BoxBlurFilter(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// After each full iteration the second blurRows call writes back into in, so in holds the
		// final pixels.
		int[] in = new int[w * h];
		int[] out = new int[w * h];
		bmp.getPixels(in, 0, w, 0, 0, w, h);
		for (int i = 0; i < BLUR_ITERATIONS; i++) {
			// Each pass blurs the rows and writes them transposed, so two passes blur both ways.
			blurRows(in, out, w, h, BLUR_RADIUS);
			// Width and height are swapped because out holds the image transposed. This call
			// treats it as w rows of length h and transposes it back into in.
			blurRows(out, in, h, w, BLUR_RADIUS);
		}
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(in, 0, w, 0, 0, w, h);
		return new BitmapDrawable(blurred);
	}

	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		// With radius 10 the window is 21 pixels wide.
		int div = 2 * r + 1;
		int[] sum = new int[4];
		for (int y = 0; y < h; y++) {
			int row = y * w;
			sum[0] = sum[1] = sum[2] = sum[3] = 0;
			// Fills the window for x = 0. Indices left of the edge are clamped to 0, so the first
			// pixel counts r + 1 times.
			for (int i = -r; i <= r; i++) {
				add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
			}
			for (int x = 0; x < w; x++) {
				// Each channel is averaged over the window, with alpha back in the top byte. The
				// result is stored at x*h+y, which transposes the image.
				out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				// Slides the window one step by adding the pixel at x+r+1 (clamped to the last
				// pixel) and dropping the pixel at x-r (clamped to 0). This keeps exactly 2r+1
				// samples.
				add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
				add(sum, in[row + Math.max(x - r, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		// The unsigned shift keeps alpha from going negative, and the other channels are masked to
		// 0–255. A sum of 21 values is at most 5355, which fits easily in an int.
		sum[0] += sign * (color >>> 24);
		sum[1] += sign * ((color >> 16) & 0xff);
		sum[2] += sign * ((color >> 8) & 0xff);
		sum[3] += sign * (color & 0xff);
	}
}
