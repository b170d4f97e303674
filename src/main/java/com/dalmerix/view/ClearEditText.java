/*
 * An EditText that reserves a 24dp strip at its right edge. While there is text, it draws a grey
 * cross centred in that strip. A touch released inside the strip clears the text. Drawing and
 * touch handling use the same geometry: the strip starts at the width minus the right padding.
 */
package com.dalmerix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除标记的输入框：有内容时右侧画一个×，点击它清空内容。
 */
public class ClearEditText extends EditText {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 清除标记所占的宽度(px) */
	private int markSize;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 24dp is 72px at density 3, and the stroke is a twelfth of that, 6px.
		markSize = (int) (getResources().getDisplayMetrics().density * 24);
		paint.setColor(0xff999999);
		paint.setStrokeWidth(markSize / 12f);
		// The mark gets its own strip on the right, so the text never runs under it.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + markSize, getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (length() > 0) {
			// The scroll offsets are added because the canvas is translated when the text scrolls.
			// cx is the centre of the strip, since markSize was added to the right padding.
			float cx = getScrollX() + getWidth() - getPaddingRight() + markSize / 2f;
			float cy = getScrollY() + getHeight() / 2f;
			// Each arm reaches a fifth of markSize from the centre, so the cross spans two fifths
			// of the strip.
			float r = markSize / 5f;
			canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
			canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release counts, and only its x position is checked, so the strip's full height
		// clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
				&& event.getX() > getWidth() - getPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight() + markSize) {
			setText("");
		}
		// The event still reaches EditText, so focus and cursor handling go on as usual.
		return super.onTouchEvent(event);
	}
}
