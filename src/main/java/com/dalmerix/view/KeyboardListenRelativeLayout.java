/*
 * A RelativeLayout that reports the soft keyboard shown or hidden from changes in its own height.
 * This only works when the window resizes for the keyboard. A shrink is reported as
 * KEYBOARD_STATE_SHOW and a growth as KEYBOARD_STATE_HIDE, to a single optional listener.
 */
package com.dalmerix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出和收起的RelativeLayout：窗口随键盘改变大小时，由高度的变化判断键盘状态。
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

	/** 软键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;
	/** 软键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;

	private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

	public KeyboardListenRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener onKeyboardStateChangedListener) {
		this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is no keyboard change.
		if (oldh == 0 || h == oldh || onKeyboardStateChangedListener == null) {
			return;
		}
		// Any height change counts. For example, 1800 to 1100 reports show and back to 1800
		// reports hide, and other resizes are reported the same way.
		onKeyboardStateChangedListener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}
}
