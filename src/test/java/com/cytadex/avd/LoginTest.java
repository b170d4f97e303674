/*
 * Tests login by phone and SMS code against the stub server. LoginActivity checks the phone, asks
 * the server for a code and starts PhoneVerifyActivity with the phone as an extra. The code is
 * read back with server.smsCode and typed on that screen. type() serves both screens, because each
 * uses et_phone and btn_login. comebacks() listens for COMMENT_LOGIN_COMEBACK on the application's
 * observer hub and keeps each event's first argument.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmerix.init.MyApplication;
import com.dalmerix.utils.DBService;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 8: login by phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static void type(android.app.Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		screen.findViewById(R.id.btn_login).performClick();
	}

	/** Types a valid phone on the login screen and opens the code screen it leads to. */
	private static PhoneVerifyActivity askCode(LoginActivity login, String phone) {
		// Succeeds only for a valid phone. Taking the next started intent consumes it, and the
		// intent must name PhoneVerifyActivity and carry the phone.
		type(login, R.id.et_phone, phone);
		AppRun.waitFor(() -> AppRun.nextStarted(login) != null);
		assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("phone"));
		return Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup().get();
	}

	private static List<Object> comebacks() {
		List<Object> heard = new ArrayList<>();
		// Has to be registered before the code is typed, or an event fired during login would be
		// missed.
		MyApplication.getInstance().getKvo().registerObserver("COMMENT_LOGIN_COMEBACK", (e, args) -> heard.add(args[0]));
		return heard;
	}

	@Test
	public void myPanelLoginStoresTheTokenAndShowsTheUser() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.act_rl_my).performClick();
		// This path opens LoginActivity without an action, so no comeback event may fire.
		main.findViewById(R.id.ico_user).performClick();
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		List<Object> heard = comebacks();
		PhoneVerifyActivity verify = askCode(login, "13811112222");
		type(verify, R.id.et_phone, server.smsCode("13811112222"));
		AppRun.waitForToast("登录成功");
		assertTrue(DBService.isLogin());
		assertTrue(verify.isFinishing());
		assertTrue(login.isFinishing());
		assertTrue(heard.isEmpty());
		// Pausing and resuming the home screen makes it show the user, masked as "138****2222":
		// the first three and last four digits.
		controller.pause().resume();
		TextView name = main.findViewById(R.id.tv_type);
		AppRun.waitFor(() -> "138****2222".equals(name.getText().toString()));
	}

	@Test
	public void phoneAndCodeAreCheckedBeforeLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, "");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// Rejects a ten-digit number and one that starts with 2 with the same toast, and neither
		// starts a screen.
		for (String phone : new String[] { "1381111222", "23811112222" }) {
			type(login, R.id.et_phone, phone);
			assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
		}
		assertNull(AppRun.nextStarted(login));
		PhoneVerifyActivity verify = askCode(login, "13833334444");
		type(verify, R.id.et_phone, "");
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.et_phone, "12345");
		assertEquals("验证码不能少于6位数", ShadowToast.getTextOfLatestToast());
		String code = server.smsCode("13833334444");
		// Keeps the first five characters and changes the sixth, which guarantees a wrong code.
		// For example, "123450" becomes "123451" and any other last digit becomes "0".
		type(verify, R.id.et_phone, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
		AppRun.waitForToast("验证码不正确");
		assertFalse(DBService.isLogin());
		assertFalse(verify.isFinishing());
	}

	@Test
	public void resendCountsDownFromSixtyThenSendsANewCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PhoneVerifyActivity verify = askCode(login, "13855556666");
		Button resend = verify.findViewById(R.id.btn_countdown);
		// The countdown starts at "59s". After 58 s it reads "1s" and the button still can't be
		// clicked. One more second turns it into "重新获取", and the button can be clicked again.
		assertEquals("59s", resend.getText().toString());
		AppRun.pass(58000);
		assertEquals("1s", resend.getText().toString());
		assertFalse(resend.isClickable());
		AppRun.pass(1000);
		assertEquals("重新获取", resend.getText().toString());
		assertTrue(resend.isClickable());
		// Clears the "发送成功!" toast from askCode, so waitForToast below only passes on the toast
		// from the resend.
		ShadowToast.reset();
		resend.performClick();
		AppRun.waitForToast("发送成功!");
		assertFalse(resend.isClickable());
		assertEquals("59s", resend.getText().toString());
		// Whatever code the server now reports for the phone still logs the user in.
		type(verify, R.id.et_phone, server.smsCode("13855556666"));
		AppRun.waitForToast("登录成功");
	}

	/** Actions 1-4 (comment, collect, my lists) hand the login back through COMMENT_LOGIN_COMEBACK. */
	@Test
	public void loginForAnActionFiresTheComebackEvent() {
		Intent intent = new Intent().putExtra("action", 3);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		List<Object> heard = comebacks();
		PhoneVerifyActivity verify = askCode(login, "13877778888");
		type(verify, R.id.et_phone, server.smsCode("13877778888"));
		AppRun.waitForToast("登录成功");
		// Action 3 yields exactly one event, and its first argument is 1.
		assertEquals(List.of(1), heard);
		assertTrue(DBService.isLogin());
		assertTrue(verify.isFinishing());
		assertTrue(login.isFinishing());
	}
}
