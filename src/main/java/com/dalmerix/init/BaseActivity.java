/*
 * Shared base for the app's plain Activities. Each instance registers with MyApplication in
 * onCreate so that exit() can finish it later, and it reports page start and end to the analytics
 * agent around resume and pause, using the subclass's getActivityName(). It also offers helpers
 * for slide-in navigation, toasts from any thread, one loading dialog at a time and the soft
 * keyboard. loadingDialog keeps its dialog in the dialog field and closes any earlier one first.
 */
package com.dalmerix.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.dalmerix.bulider.DialogBuilder;
import com.dalmerix.request.HttpCodeManger;
import com.cytadex.avd.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @desc: Activity基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Set by loadingDialog and reset to null by dialogDismissNoDelay; public, so subclasses can
	 * reach it.
	 */
	public NiftyDialogBuilder dialog = null;

	/**
	 * Subclasses return the page name sent to the analytics agent on resume and pause.
	 */
	protected abstract String getActivityName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so MyApplication.exit() can finish this page; addActivity skips an instance
		// that is already listed.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same name in onResume and onPause so the analytics start and end pair up.
		MobclickAgent.onPageStart(getActivityName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivityName());
		MobclickAgent.onPause(this);
	}

	public void gotoActivity(Class<? extends Activity> class1) {
		startActivity(new Intent(this, class1));
		// The transition has to follow startActivity to apply to this launch: the new page slides
		// in from the right while this one leaves to the left.
		overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	public void gotoActivity(Class<? extends Activity> class1, Bundle bundle) {
		Intent intent = new Intent(this, class1);
		// putExtras copies the bundle's entries into the intent, so the target reads them from its
		// own intent.
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
	}

	public void gotoActivityAndFinishActivity(Class<? extends Activity> class1) {
		gotoActivity(class1);
		// finish runs after the new page is started, so the new page opens first and the back
		// button does not return to this one.
		finish();
	}

	public void showToastText(final String msg) {
		// Posted to the UI thread so callbacks on worker threads can call this directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the application context, so the toast does not depend on this Activity
				// staying alive.
				AppToast.toastMsgCenter(getApplicationContext(), msg, 1).show();
			}
		});
	}

	public boolean isSuccess(int statusCode) {
		// True only for an exact match with HttpCodeManger.success_code.
		return statusCode == HttpCodeManger.success_code;
	}

	/**
	 * 正在加载对话框
	 */
	public void loadingDialog(String loadingTxt) {
		// Closing the old dialog first keeps at most one loading dialog open and never drops the
		// only reference to a dialog that is still showing.
		dialogDismissNoDelay();
		dialog = DialogBuilder.loadingDialog(this, loadingTxt);
		dialog.show();
	}

	/**
	 * 对话框消失
	 */
	public void dialogDismissNoDelay() {
		if (dialog != null) {
			dialog.dismiss();
			// Nulled after dismiss, so a second call does nothing and the next loadingDialog
			// starts fresh.
			dialog = null;
		}
	}

	/**
	 * 切换软键盘
	 */
	public void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With flag 0 and HIDE_NOT_ALWAYS, toggleSoftInput shows the keyboard when it is hidden
		// and hides it when it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
