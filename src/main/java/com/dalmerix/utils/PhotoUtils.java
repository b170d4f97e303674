/*
 * Holds image-loader display options for avatars and other pictures, plus bitmap helpers.
 * readPictureDegree turns a photo's EXIF orientation into an angle that rotaingImageView can use
 * to turn the picture upright.
 */
package com.dalmerix.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cytadex.avd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;

public class PhotoUtils {

	/** 头像 */
	public static DisplayImageOptions myPicImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ico_default).showImageForEmptyUri(R.drawable.ico_default)
			.showImageOnFail(R.drawable.ico_default).cacheInMemory(true).cacheOnDisk(true).build();

	/** 新闻图片、商家图标 */
	public static DisplayImageOptions normalImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.my_loading).showImageForEmptyUri(R.drawable.my_loading)
			.showImageOnFail(R.drawable.my_loading).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 读取照片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag reads as normal. Mirrored orientations match no case and give 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			// An unreadable file also ends up as 0.
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Rotating by 90 turns a 40×20 bitmap into 20×40. The true flag filters the pixels when
		// they are transformed.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static void recycle(Bitmap bitmap) {
		// Skips null and already-recycled bitmaps, so calling this twice is harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
