package com.base.dialog.lib;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * How a dialog comes onto the screen.
 */
public enum Effectstype {
	Fadein;

	/** The animation of the dialog's root over duration ms */
	public Animation getAnimation(int duration) {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		return animation;
	}
}
