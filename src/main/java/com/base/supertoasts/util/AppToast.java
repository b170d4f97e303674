/*
 * Creates Android toasts but does not show them, so callers must call show() on the result. The
 * center variants reuse toastMsg and then move the toast.
 */
package com.base.supertoasts.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages for the user. The duration is 0 for short, 1 for long.
 */
public class AppToast {

	public static Toast toastMsg(Context context, String msg) {
		return toastMsg(context, msg, 0);
	}

	public static Toast toastMsg(Context context, String msg, int duration) {
		// Only 1 selects the long duration; 0 and every other value give the short one.
		return Toast.makeText(context, msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static Toast toastMsgCenter(Context context, String msg) {
		return toastMsgCenter(context, msg, 0);
	}

	/**
	 * 屏幕中间显示
	 */
	public static Toast toastMsgCenter(Context context, String msg, int duration) {
		Toast toast = toastMsg(context, msg, duration);
		// Zero offsets place the toast exactly at the screen center.
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
}
