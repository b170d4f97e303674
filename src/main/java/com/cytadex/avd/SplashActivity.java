/*
 * Starts the push SDK before any other setup, then follows one of two exclusive paths to
 * MainActivity. The token branch returns before the animation is built, so only one path can
 * navigate.
 */
package com.cytadex.avd;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.UnLoginTokenService;
import com.dalmerix.utils.DBService;

/**
 * Shows the app version; fetches the anonymous token when none is stored, else waits 800 ms; then
 * opens MainActivity and finishes itself.
 */
public class SplashActivity extends BaseActivity implements
		HttpAysnResultInterface {
	private RelativeLayout ll_splash;
	private TextView tv_version;
	/**
	 * Package info, read once in init for the version name.
	 */
	PackageInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		JPushInterface.init(this);
		init();
	}

	private void init() {
		ll_splash = (RelativeLayout) findViewById(R.id.ll_splash);
		tv_version = (TextView) findViewById(R.id.tv_version);
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			// A versionName of "1.2", for example, shows as "V 1.2".
			tv_version.setText("V " + version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the label keeps its layout text and startup goes on.
			e.printStackTrace();
		}
		// No anonymous token yet: fetch it (tag 1); its callback saves it and moves on.
		if (TextUtils.isEmpty(DBService.getUnLoginToken())) {
			new UnLoginTokenService(this, HttpTagUtil.GET_UNLOGIN_TOKEN, this).get();
			return;
		}
		// Constant-alpha animation, used only as an 800 ms splash delay
		AlphaAnimation anima = new AlphaAnimation(1.0f, 1.0f);
		anima.setDuration(800);
		// The listener set just after this still receives the end callback, because the animation
		// only begins on a later frame.
		ll_splash.startAnimation(anima);
		anima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end callback is the only exit on the delay path.
				gotoActivityAndFinishActivity(MainActivity.class);
			}
		});
	}

	@Override
	protected String getActivityName() {
		return "SplashActivity";
	}
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((Integer) tag) {
			case HttpTagUtil.GET_UNLOGIN_TOKEN:
				UnLoginTokenCallbackEntity entity = (UnLoginTokenCallbackEntity) result;
				// With a null result nothing is saved and the splash stays open.
				if (entity != null) {
					// Once saved, the token makes the next launch take the 800 ms delay path
					// instead of this request.
					DBService.saveUnLoginToken(entity.getData());
					gotoActivityAndFinishActivity(MainActivity.class);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
