/*
 * Takes a phone number, checks it, and asks the server to send a code; when a reply comes back it
 * opens PhoneVerifyActivity with the phone and the action value the caller passed in. Between
 * onCreate and onDestroy it is registered on the application's KVO for COMMENT_LOGIN_COMEBACK, and
 * that event finishes it. A static field keeps the most recently created instance so other code
 * can reach or close it.
 */
package com.cytadex.avd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.LoginCodeService;
import com.dalmerix.utils.KVO;
import com.dalmerix.utils.KVOEvents;
import com.dalmerix.utils.StringUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpAysnResultInterface, KVO.Observer {
	private EditText et_phone;
	private ImageView back_btn;
	private TextView tv_title;
	/**
	 * Set at the end of each onCreate, so it points to the newest instance.
	 */
	private static Activity act_login;
	private String phone;
	/**
	 * Relayed unchanged to PhoneVerifyActivity; 0 if the intent has no extras.
	 */
	private int action;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().getKvo().registerObserver(KVOEvents.COMMENT_LOGIN_COMEBACK, this);
		try{
			action = getIntent().getExtras().getInt("action");
		}catch (Exception e){
			e.printStackTrace();
		}
		setContentView(R.layout.login_activity);
		init();
		act_login = this;
	}

	private void init(){
		findViewById(R.id.btn_login).setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("帐号登录");
	}

	public static Activity getLoActivity(){
		return act_login;
	}
	public void closeLogin(){
		// Finishes the instance stored in act_login, which may not be the one this is called on.
		act_login.finish();
	}
	
	@Override
	protected String getActivityName() {
		return "LoginActivity";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Submit();
			break;
		case R.id.back_btn:
			finish();
			break;
		}

	}

	private void Submit(){
		// The number is trimmed, then checked for blank and then for mobile format, each with its
		// own toast.
		phone = et_phone.getText().toString().trim();
		if (StringUtil.isBlank(phone)) {
			showToastText("手机号不能为空");
		}else if(!StringUtil.isMobile(phone)){
			showToastText("请输入合法的手机号");
		}else {
			new LoginCodeService(this, HttpTagUtil.GET_UNLOGIN_CODE, this).get(phone);
		}
	}
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((int) tag) {
				case HttpTagUtil.GET_UNLOGIN_CODE:
					if (result != null) {
						UnLoginTokenCallbackEntity entity = (UnLoginTokenCallbackEntity) result;
						// Both branches open PhoneVerifyActivity with the same bundle; only the
						// toast differs. A null result opens nothing.
						if (isSuccess(entity.getS())) {
							showToastText("发送成功!");
							Bundle bb = new Bundle();
							bb.putInt("action", action);
							bb.putString("phone", phone);
							gotoActivity(PhoneVerifyActivity.class, bb);
						}else {
							showToastText("发送失败!");
							Bundle bb = new Bundle();
							bb.putInt("action", action);
							bb.putString("phone", phone);
							gotoActivity(PhoneVerifyActivity.class, bb);
						}
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEvent(String event, Object... args) {
		// The event name and arguments are ignored; this observer is only registered for
		// COMMENT_LOGIN_COMEBACK.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer here matches the registration in onCreate, so a finished screen
		// gets no more events.
		MyApplication.getInstance().getKvo().removeObserver(KVOEvents.COMMENT_LOGIN_COMEBACK,this);

	}
}
