/*
 * A small text label shown over a target view's top-right corner. Given a target, it takes the
 * target out of its parent. In the same slot it puts a FrameLayout with the target's layout params
 * and id. The target goes into the frame filling it, and the badge on top at the top-right corner.
 * The badge starts hidden, and show and hide only toggle its visibility.
 */
package com.dalmerix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标控件右上角的小文字。目标控件被换进一个FrameLayout，角标与它同在其中。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	public BadgeView(Context context, View target) {
		this(context, null, target);
	}

	private BadgeView(Context context, AttributeSet attrs, View target) {
		super(context, attrs);
		// Horizontal padding is 4dp, for example 6px at density 1.5.
		int pad = (int) (getResources().getDisplayMetrics().density * 4);
		setPadding(pad, 0, pad, 0);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	private void applyTo(View target) {
		// The target must already be attached to a ViewGroup when the badge is constructed.
		ViewGroup parent = (ViewGroup) target.getParent();
		// The index is read before removal so the container returns to the same position among its
		// siblings.
		int index = parent.indexOfChild(target);
		// The params are read before removal and reused for the container. The target itself gets
		// new frame params.
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		// The container takes the target's place, params and id, so layout rules naming the id
		// still hold.
		container.setId(target.getId());
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The badge is added after the target, so it is drawn above it.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
