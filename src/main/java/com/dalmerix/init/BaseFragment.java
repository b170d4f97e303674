/*
 * Base fragment giving subclasses shared helpers: activity launches with a slide animation,
 * keyboard hiding, alert and toast messages, and exit and loading dialogs. onAttach stores the
 * host activity that every helper uses, so the helpers work only after attachment. onResume and
 * onPause report the subclass's getFragmentName to the analytics agent as page start and page end.
 * Dialogs go into one static slot shared by all instances: each show replaces the reference, and
 * the dismiss helpers close and clear whatever it last held.
 */
package com.dalmerix.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.dalmerix.bulider.DialogBuilder;
import com.dalmerix.request.HttpCodeManger;
import com.cytadex.avd.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc: 项目基类
 */
public abstract class BaseFragment extends Fragment {

	public static final String TAG = "BaseFragment";

	/** 自定义字体 */
	public static Typeface mFace = null;
	/**
	 * Static, so a dialog shown by one fragment replaces the reference held for a dialog shown by
	 * another, and only the latest can be dismissed through this field.
	 */
	public static NiftyDialogBuilder dialog = null;
	public Activity activity;

    /**
     * Delay in milliseconds given to postDelayed by dialogDismiss; at 0 the dismissal still waits
     * until the current message on the looper has finished.
     */
    public static int DISMISS_TIME = 0;
    protected abstract String getFragmentName();

    public Resources resources;

	/** ------------------------------------activity生命周期--------------------- */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on onAttach having already stored the host, which the fragment lifecycle runs
		// before onCreate.
		MyApplication.getInstance().addActivity(activity);
		hideTitlebar();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void hideTitlebar() {

	}

	/**
	 * Adds 0.5 before truncating so positive results round to the nearest pixel: at density 1.5,
	 * 15dp gives 22.5 + 0.5 = 23px.
	 */
	public  static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Same rounding in the other direction: 45px at density 1.5 gives 30 + 0.5, truncated to 30dp.
	 */
	public  static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public void gotoActivity(Class<? extends Activity> class1) {
		Intent intent = new Intent(activity, class1);
		startActivity(intent);
		// Must come after startActivity so the slide transition applies to the launch just made.
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	public void gotoActivityWithoutAnim(Class<? extends Activity> class1) {
		Intent intent = new Intent(activity, class1);
		startActivity(intent);
	}

	public void gotoActivity(Class<? extends Activity> class1, Bundle bundle) {
		Intent intent = new Intent(activity, class1);
		intent.putExtras(bundle);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	/**
	 * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
	 * onActivityResult with the given request code.
	 */
	protected void gotoActivityForResult(Class<? extends Activity> class1, Bundle bundle, int code) {
		Intent intent = new Intent(activity, class1);
		intent.putExtras(bundle);
		startActivityForResult(intent, code);
		activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	public void hideSoftKeyboard() {

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void showMessage(String msg, String nativeTitle) {
		new AlertDialog.Builder(activity).setMessage(msg).setNegativeButton(nativeTitle, null).create().show();
	}

	public void showToastText(final String msg){
		// Posted to the UI thread so this can be called from callbacks running on background
		// threads.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppToast.toastMsgCenter(activity.getApplicationContext(), msg, 1).show();
			}
		});
	}

	@Override public void onResume() {
		super.onResume();
		// Start and end are reported under getFragmentName, so it must return the same value in
		// onResume and onPause.
		MobclickAgent.onPageStart(getFragmentName());
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getFragmentName());
	}
	@Override
	public String toString() {
		return getFragmentName();
	}

	/**
	 * 退出对话框
	 */
	public void dialog_Exit() {
		// The listeners read the static slot at click time, so each dismisses whatever dialog it
		// then holds; the first button also asks the application to exit.
		dialog = DialogBuilder.exitAppDialogBuilder(activity)
				.setButton1Click(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						MyApplication.getInstance().exit();

					}
				}).setButton2Click(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 正在加载对话框
	 */
	public void loadingDialog(String loadingTxt) {
		dialog = DialogBuilder.loadingDialog(activity, loadingTxt);
		dialog.show();
	}

	/**
	 * 对话框消失
	 */
	public void dialogDismiss() {
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one; the null check covers a slot already cleared by dialogDismissNoDelay.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		}, DISMISS_TIME);
	}
    public void dialogDismissNoDelay(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public boolean isSuccess(int statusCode){
        // Only exactly 200 counts; 201, or the 400 the services report when offline, gives false.
        return statusCode == HttpCodeManger.success_code;
    }
}
