/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. Sizes are summed recursively and formatted as KB, MB or GB
 * text. Clearing deletes everything inside the directories but keeps the directories themselves.
 */
package com.dalmerix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清理
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static long getFolderSize(File file) {
		// A null or missing directory counts as 0, so a null external cache directory adds
		// nothing.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for an unreadable directory, which is then counted as empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除目录里的内容，目录本身保留
	 */
	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children are removed first, because File.delete fails on a directory that is not
				// empty.
				deleteContents(child);
			}
			child.delete();
		}
	}

	private static String getFormatSize(long size) {
		if (size == 0) {
			return "0K";
		}
		// For example, 1536 bytes gives 1.5, shown as "1.5KB". 3145728 bytes gives 3072 KB, which
		// is 3 MB, shown as "3MB".
		double kiloByte = size / 1024d;
		if (kiloByte < 1024) {
			return format(kiloByte) + "KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1024) {
			return format(megaByte) + "MB";
		}
		return format(megaByte / 1024) + "GB";
	}

	private static String format(double value) {
		// Rounds half-up to two decimals and strips trailing zeros. toPlainString keeps a value
		// like 30.00 as "30" rather than exponent form.
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
