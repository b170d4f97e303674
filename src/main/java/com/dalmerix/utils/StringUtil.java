/*
 * Null-safe string helpers. They show null as empty, test for blank after trimming, and check for
 * an 11-digit mobile number.
 */
package com.dalmerix.utils;

public class StringUtil {

	/**
	 * null 显示为空串
	 */
	public static String formatString(String str) {
		return str == null ? "" : str;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isMobile(String str) {
		// The whole string must match, so "13911110001" passes while "+8613911110001" fails.
		return str != null && str.matches("1\\d{10}");
	}
}
