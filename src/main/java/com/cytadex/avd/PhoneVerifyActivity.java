/*
 * Confirms a phone number with an SMS code and logs in with it. onCreate reads action and phone
 * from the intent, then init greys out the resend button and starts a countdown on the main
 * Handler; at zero the button turns active, and pressing it requests a new code and restarts the
 * count. Login checks the code locally before calling LoginService, and dataCallBack stores the
 * returned token and closes screens according to action. The activity also observes
 * COMMENT_LOGIN_COMEBACK, finishing when it fires, and stops both the countdown and the observer
 * in onDestroy.
 */
package com.cytadex.avd;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.entity.UserEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.LoginCodeService;
import com.dalmerix.service.LoginService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.HomeTagUtil;
import com.dalmerix.utils.KVO;
import com.dalmerix.utils.KVOEvents;
import com.dalmerix.utils.StringUtil;

public class PhoneVerifyActivity extends BaseActivity implements
		View.OnClickListener, HttpAysnResultInterface, KVO.Observer {
	private Button btn_gain;
	private Button btn_countdown;
	/**
	 * Ticks left before resend is allowed; set back to 60 when a countdown ends.
	 */
	private int countDownTime = 60;
	private Handler mHandler = new Handler();
	private ImageView back_btn;
	private EditText et_code;
	String code;
	private String phone;
	private TextView tv_title;

	/**
	 * Selects the closing path after login; stays 0 when the intent has no such extra.
	 */
	private int action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeObserver in onDestroy.
		MyApplication.getInstance().getKvo()
				.registerObserver(KVOEvents.COMMENT_LOGIN_COMEBACK, this);

		try {
			// With no extras, getExtras returns null, the exception is caught, and action keeps 0.
			action = this.getIntent().getExtras().getInt("action");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.phone_verify_activity);
		phone = this.getIntent().getStringExtra("phone");
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending ticks so the runnable no longer touches the button after destroy.
		mHandler.removeCallbacks(runnable);
		MyApplication.getInstance().getKvo()
				.removeObserver(KVOEvents.COMMENT_LOGIN_COMEBACK, this);
	}

	private void init() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		// The code input is the view with id et_phone.
		et_code = (EditText) findViewById(R.id.et_phone);
		btn_gain = (Button) findViewById(R.id.btn_gain);
		btn_countdown = (Button) findViewById(R.id.btn_countdown);
		btn_countdown.setOnClickListener(this);
		// Replaced by the first tick at once, since the countdown starts below.
		btn_countdown.setText("重新获取");
		btn_countdown.setClickable(true);
		findViewById(R.id.btn_login).setOnClickListener(this);
		btn_gain.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("手机验证");
		btn_countdown.setClickable(false);
		btn_countdown.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.ico_code_false));
		// The first tick runs immediately: 60 becomes 59 and shows "59s". After 59 more one-second
		// ticks it reaches 0 and the button re-enables, about 59 s later.
		mHandler.post(runnable);

	}

	@Override
	protected String getActivityName() {
		return "PhoneVerifyActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Login();
			break;
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.btn_countdown:
			// Asks for a new code, then greys out the button and restarts the count, which was
			// reset to 60 when the previous count ended.
			new LoginCodeService(this, HttpTagUtil.GET_UNLOGIN_CODE, this).get(phone);
			btn_countdown.setClickable(false);
			btn_countdown.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ico_code_false));
			mHandler.post(runnable);
			break;

		default:
			break;
		}
	}

	private void Login() {
		code = et_code.getText().toString();
		// Blank input and codes shorter than 6 characters are rejected locally, e.g. "12345" shows
		// a toast and sends nothing.
		if (StringUtil.isBlank(code)) {
			showToastText("验证码不能为空");
		} else if (code.length() < 6) {
			showToastText("验证码不能少于6位数");
		} else {
			new LoginService(this, HttpTagUtil.GET_UNLOGIN_LOGIN, this).get(phone, code);
		}
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			// Failed casts or null fields throw and are caught below, so a bad reply leaves the
			// screen unchanged.
			switch ((Integer) tag) {
			case HttpTagUtil.GET_UNLOGIN_CODE:
				if (result != null) {
					UnLoginTokenCallbackEntity entity = (UnLoginTokenCallbackEntity) result;
					if (isSuccess(entity.getS())) {
						showToastText("发送成功!");
					} else {
						showToastText("发送失败!");
					}
				}
				break;
			case HttpTagUtil.GET_UNLOGIN_LOGIN:
				UnLoginTokenCallbackEntity entity_login = (UnLoginTokenCallbackEntity) result;
				if (isSuccess(entity_login.getS())) {
					showToastText("登录成功");
					UserEntity userEntity = new UserEntity();
					// Only the token from the reply goes into the new UserEntity saved by
					// DBService.
					userEntity.setToken(entity_login.getData().getToken());
					DBService.saveUsrInfo(userEntity);
					// Actions 1 to 4 notify observers and close only this screen. Any other value
					// also calls closeLogin on LoginActivity and AccountManagementActivity, where
					// they have been opened.
					if (action == HomeTagUtil.ACTION_COMMENT_LOGIN || action == HomeTagUtil.ACTION_COLLECT_LOGIN
							|| action == HomeTagUtil.FROM_MY_COLLECT || action == HomeTagUtil.FROM_MY_COMMENT) {
						MyApplication.getInstance().getKvo()
								.fire(KVOEvents.COMMENT_LOGIN_COMEBACK, 1);
						this.finish();
					} else {
						// Finishes first, then closes each login screen that its static getter
						// still returns.
						this.finish();
						if (LoginActivity.getLoActivity() != null) {
							((LoginActivity) LoginActivity.getLoActivity())
									.closeLogin();
						}
						if (AccountManagementActivity.getAccountActivity() != null) {
							((AccountManagementActivity) AccountManagementActivity
									.getAccountActivity()).closeLogin();
						}
					}

				} else if (entity_login.getS() == 900) {

					// Status 900 means login failed and 901 means a wrong code; any other failing
					// status shows nothing.
					showToastText("登录失败");
				} else if (entity_login.getS() == 901) {
					showToastText("验证码不正确");
					Log.i("+++++++++++++++++++", "*******************");
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEvent(String event, Object... args) {
		// Finishes whatever the arguments, since COMMENT_LOGIN_COMEBACK is the only event
		// registered here.
		this.finish();

	}

	// Ticks the resend countdown once per second, re-enabling the button at zero
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			countDownTime--;
			btn_countdown.setText(countDownTime + "s");
			if (countDownTime > 0) {
				// Reschedules itself while time remains, one tick per second.
				mHandler.postDelayed(runnable, 1000);
			} else {
				btn_countdown.setClickable(true);
				// Resets the count so the next resend starts again at 60.
				countDownTime = 60;
				btn_countdown.setText("重新获取");
				btn_countdown.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ico_code_true));
			}
		}
	};

}
