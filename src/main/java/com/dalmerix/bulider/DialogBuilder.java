/*
 * Builds preset NiftyDialogBuilder dialogs for an Activity. Each static method gets a builder from
 * NiftyDialogBuilder.getInstance, clears title and message, passes false to
 * isCancelableOnTouchOutside, sets a fade-in effect and attaches a custom view, then returns the
 * builder so the caller can chain further settings. Most methods inflate a layout, write the
 * caller's text into its R.id.text TextView and set one or two button labels from string
 * resources. A static NumberProgressBar field is shared through a getter.
 */
package com.dalmerix.bulider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.dialog.lib.Effectstype;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.cytadex.avd.R;

public class DialogBuilder {

	/**
	 * Static, so one value is shared by every caller; it stays null until some code assigns it.
	 */
	public static NumberProgressBar number_progress_bar;

	/**
	 * Passes the layout resource id, not an inflated view, to setCustomView, so no text is written
	 * into the layout here; the buttons get the ok and cancel strings.
	 */
	public static NiftyDialogBuilder exitAppDialogBuilder(Activity activity) {
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein).setCustomView(R.layout.dialog_exit_app, activity)
				.withButton1Text(activity.getResources().getString(R.string.ok_str))
				.withButton2Text(activity.getResources().getString(R.string.cancel_str));
		return dialogBuilder;
	}

	public static NiftyDialogBuilder twoBtnDialogBuilder(Activity activity, String text) {
		// Inflated with a null parent, so the layout root's own layout parameters are not applied
		// until the view is attached.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null);
		TextView txtTextView = (TextView) view.findViewById(R.id.text);
		txtTextView.setText(text);
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein).setCustomView(view, activity)
				.withButton1Text(activity.getResources().getString(R.string.ok_str))
				.withButton2Text(activity.getResources().getString(R.string.cancel_str));
		return dialogBuilder;
	}

	/**
	 * Sets only the first button, labelled with the caller's buttonText instead of a string
	 * resource.
	 */
	public static NiftyDialogBuilder oneBtnDialogBuilder(Activity activity, String text, String buttonText) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null);
		TextView txtTextView = (TextView) view.findViewById(R.id.text);
		txtTextView.setText(text);
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein)
				.setCustomView(view, activity).withButton1Text(buttonText);
		return dialogBuilder;
	}

	/**
	 * 下载提示框
	 */
	public static NiftyDialogBuilder downloadDialogBuilder(Activity activity, String text) {
		// Uses the update_dialog_with_two_button layout rather than dialog_exit_app, with ok and
		// cancel labels.
		View view = LayoutInflater.from(activity).inflate(R.layout.update_dialog_with_two_button, null);
		TextView txtTextView = (TextView) view.findViewById(R.id.text);
		txtTextView.setText(text);
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein).setCustomView(view, activity)
				.withButton1Text(activity.getResources().getString(R.string.ok_str))
				.withButton2Text(activity.getResources().getString(R.string.cancel_str));
		return dialogBuilder;
	}

	/**
	 * 下载提示框
	 */
	public static NiftyDialogBuilder downloadDialogBuilderForce(Activity activity, String text) {
		// Same layout and text handling as downloadDialogBuilder, but only the first button's ok
		// label is set.
		View view = LayoutInflater.from(activity).inflate(R.layout.update_dialog_with_two_button, null);
		TextView txtTextView = (TextView) view.findViewById(R.id.text);
		txtTextView.setText(text);
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein).setCustomView(view, activity)
				.withButton1Text(activity.getResources().getString(R.string.ok_str));
		return dialogBuilder;
	}

	/**
	 * 安装提示框
	 */
	public static NiftyDialogBuilder installDialogBuilderNoCancel(Activity activity, String text) {
		// Reuses dialog_exit_app and labels only the first button, with install_str; no second
		// label is set.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null);
		TextView txtTextView = (TextView) view.findViewById(R.id.text);
		txtTextView.setText(text);
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity);
		dialogBuilder.withTitle(null).withMessage(null).withMessageColor("#FFFFFFFF").isCancelableOnTouchOutside(false)
				.withEffect(Effectstype.Fadein).setCustomView(view, activity)
				.withButton1Text(activity.getResources().getString(R.string.install_str));
		return dialogBuilder;
	}

	/**
	 * Returns the shared static bar as it is, so callers must handle null when nothing has stored
	 * one.
	 */
	public static NumberProgressBar getNumberProgressBar() {
		return number_progress_bar;
	}

	public static NiftyDialogBuilder loadingDialog(Activity activity, String loadingTxt) {
		// Unlike the other methods, passes a layout id to getInstance; it also sets an effect
		// duration of 100 and sets no button labels or message color.
		NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(activity, R.layout.dialog_loading_layout);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_view, null);
		TextView tvLoading = (TextView) view.findViewById(R.id.loading_text);
		tvLoading.setText(loadingTxt);
		dialogBuilder.withTitle(null).withMessage(null).withEffect(Effectstype.Fadein).withDuration(100)
				.isCancelableOnTouchOutside(false).setCustomView(view, activity);
		return dialogBuilder;
	}
}
