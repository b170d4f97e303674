/*
 * Decodes an image file at reduced size for upload. A bounds-only decode reads the dimensions
 * first. Then a power-of-two sample size is chosen that keeps both sides at least w and h. With
 * exactFit, the decoded bitmap is also scaled down proportionally to fit within w×h.
 */
package com.dalmerix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UploadPhotoUtil {

	/**
	 * 按 w×h 缩小读取图片；exactFit 时再按比例缩放到 w×h 以内
	 */
	public static Bitmap getUpLoadImage(String path, int w, int h, boolean exactFit) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only outWidth and outHeight are filled here; no pixels are decoded.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The largest power of two that still leaves both sides at least w×h.
		while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
			// For example, 4000×3000 with w×h of 800×600 goes to 2 (2000×1500), then 4 (1000×750),
			// then stops because 500 < 800. The image decodes at 1000×750.
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (!exactFit || bitmap == null) {
			return bitmap;
		}
		// Continuing the example, min(800/1000, 600/750) = 0.8, which gives 800×600.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// Images are never scaled up.
		if (scale >= 1) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		// The decoded bitmap is recycled only when scaling produced a different object.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
