/*
 * Builds a dialog with no window title from an inflated layout and offers chained setters that
 * fill or hide its title, message, custom panel and two buttons. The constructor looks up each
 * part by id once, and the setters then only touch those cached views. onStart plays the chosen
 * effect's animation on the root view whenever an effect is set. Both buttons start hidden and
 * appear only once they are given text.
 */
package com.base.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.androidbaseutillib.R;

/**
 * A dialog built on a frame layout: title, message, a custom panel and up to two buttons. Every
 * setter returns the dialog, so calls chain.
 */
public class NiftyDialogBuilder extends Dialog {

	private Effectstype type = null;
	/**
	 * Animation length in milliseconds, handed to the effect in onStart, so a change takes effect
	 * at the next start.
	 */
	private int mDuration = 500;

	private View mDialogView;
	private View mTopPanel;
	private TextView mTitle;
	private TextView mMessage;
	private FrameLayout mCustomPanel;
	private Button mButton1;
	private Button mButton2;

	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context, R.layout.dialog_comfirmed_with_two_options_layout);
	}

	public static NiftyDialogBuilder getInstance(Context context, int layout) {
		return new NiftyDialogBuilder(context, layout);
	}

	public NiftyDialogBuilder(Context context, int layout) {
		super(context);
		// This must come before the setContentView call below, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated without a parent, and setContentView at the end attaches it to
		// the window.
		mDialogView = LayoutInflater.from(context).inflate(layout, null);
		// A view the frame lacks is stood in for by a detached one, so the setters work on any frame
		mTopPanel = find(R.id.topPanel, new View(context));
		mTitle = (TextView) find(R.id.alertTitle, new TextView(context));
		mMessage = (TextView) find(R.id.message, new TextView(context));
		mCustomPanel = (FrameLayout) find(R.id.customPanel, new FrameLayout(context));
		mButton1 = (Button) find(R.id.button1, new Button(context));
		mButton2 = (Button) find(R.id.button2, new Button(context));
		// Buttons stay hidden until withButton1Text or withButton2Text gives them text, so a
		// dialog that never gets button text shows no buttons.
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
		setContentView(mDialogView);
	}

	/**
	 * Searches only the inflated root. When the layout lacks the id, it returns the spare view,
	 * which is never attached, so later setters write to a view that is never shown.
	 */
	private View find(int id, View detached) {
		View view = mDialogView.findViewById(id);
		return view != null ? view : detached;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// With no effect set, the dialog appears without animation. Otherwise the animation
		// replays on every start, for example on each show after a dismiss.
		if (type != null) {
			mDialogView.startAnimation(type.getAnimation(mDuration));
		}
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		// A null title hides the whole top panel, not just the title view. Any non-null text, even
		// empty, shows it.
		mTopPanel.setVisibility(title == null ? View.GONE : View.VISIBLE);
		return this;
	}

	/** 内容为null时隐藏 */
	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		// Only null hides the message, so an empty string leaves an empty view visible.
		mMessage.setVisibility(msg == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		// Color.parseColor accepts forms such as #RRGGBB or a known color name. It throws
		// IllegalArgumentException for text it cannot parse.
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		// Inflating against the panel with attachToRoot false keeps the layout's own layout
		// params. The View overload then does the attaching.
		return setCustomView(LayoutInflater.from(context).inflate(resId, mCustomPanel, false), context);
	}

	public NiftyDialogBuilder setCustomView(View view, Context context) {
		// Clears the panel first, so each call replaces the earlier custom view instead of
		// stacking under it.
		mCustomPanel.removeAllViews();
		mCustomPanel.addView(view);
		return this;
	}

	/** 按钮有文字后才显示 */
	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		// Any text, even null or empty, makes the button visible.
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		// The listener alone decides what a tap does; nothing here dismisses the dialog.
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}
}
