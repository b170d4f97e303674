/*
 * Shows the "my" page: avatar and name, entries for comments, favourites, cache clearing and
 * about, and the app version. When logged in, onResume requests user info and dataCallBack fills
 * the name and avatar; logged-out users see a default icon and a login prompt. A tap on comments
 * or favourites while logged out opens login and records the target in action. The first resume
 * after a successful login then opens that screen once.
 */
package com.cytadex.avd;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmerix.bean.UserInfo;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.UserInfoService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.DataCleanManager;
import com.dalmerix.utils.HomeTagUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyActivity extends BaseActivity implements View.OnClickListener, HttpAysnResultInterface {

	private RoundImageView ico_user;
	private TextView tv_title, tv_type, tv_cache, tv_versions;
	private DataCleanManager data;
	/**
	 * Filled from the last successful user-info reply and passed to the account screen; null until
	 * one arrives.
	 */
	private String name, imgurl;
	// 判断是否需要从登陆跳转到相应的界面
	private int action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my);
		init();
	}

	private void init() {
		ico_user = (RoundImageView) findViewById(R.id.ico_user);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.ll_comment).setOnClickListener(this);
		findViewById(R.id.ll_collect).setOnClickListener(this);
		findViewById(R.id.ll_cache).setOnClickListener(this);
		findViewById(R.id.ll_about).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		tv_versions = (TextView) findViewById(R.id.tv_versions);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_title.setText("我的");
		ico_user.setOnClickListener(this);

		// 初始化缓存大小
		try {
			tv_cache.setText("当前缓存" + data.getTotalCacheSize(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 获取版本号
		try {
			// The version label uses the installed package's versionName.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = info.versionName;
			tv_versions.setText("关于 爸妈头条v" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DBService.isLogin()) {
			// Requested on every resume while logged in, so name and avatar refresh after
			// returning from the login or account screens.
			new UserInfoService(this, HttpTagUtil.GET_USER_INFO, this).get();
			// 登陆后根据action值跳转相应界面
			if (action == HomeTagUtil.FROM_MY_COLLECT) {
				gotoActivity(MyCollectActivity.class);
				// Reset after navigating so later resumes do not open the screen again; if the
				// login was abandoned, action keeps its value and still applies after a later
				// login.
				action = 0;
			} else if (action == HomeTagUtil.FROM_MY_COMMENT) {
				gotoActivity(MyCommentActivity.class);
				action = 0;
			}
		} else {
			ico_user.setImageDrawable(getResources().getDrawable(R.drawable.ico_default));
			tv_type.setText("登录爸妈头条体验更多功能");
		}
	}

	@Override
	protected String getActivityName() {
		return "MyActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ico_user:
			// When logged in, the account screen gets the name and avatar URL from the last
			// user-info reply; otherwise the login screen opens.
			if (DBService.isLogin()) {
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putString("imgurl", imgurl);
				gotoActivity(AccountManagementActivity.class, bundle);
			} else {
				gotoActivity(LoginActivity.class);
			}
			break;
		case R.id.ll_comment:
			if (DBService.isLogin()) {
				gotoActivity(MyCommentActivity.class);
			} else {
				Bundle bundle = new Bundle();
				action = HomeTagUtil.FROM_MY_COMMENT;
				bundle.putInt("action", action);
				gotoActivity(LoginActivity.class, bundle);
			}
			break;
		case R.id.ll_collect:
			if (DBService.isLogin()) {
				gotoActivity(MyCollectActivity.class);
			} else {
				Bundle bundle = new Bundle();
				action = HomeTagUtil.FROM_MY_COLLECT;
				bundle.putInt("action", action);
				gotoActivity(LoginActivity.class, bundle);
			}
			break;
		case R.id.ll_cache:
			ClearCache();
			break;
		case R.id.ll_about:
			gotoActivity(AboutActivity.class);
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	private void ClearCache() {
		try {
			// Clearing is skipped only when the reported size is exactly "0K"; after clearing, the
			// label is set directly rather than measured again.
			if (data.getTotalCacheSize(this).equals("0K")) {
				showToastText("暂不需要清理缓存大小");
			} else {
				data.clearAllCache(this);
				tv_cache.setText("当前缓存0k");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((Integer) tag) {
			case HttpTagUtil.GET_USER_INFO:
				if (result != null) {
					UserInfo entity = (UserInfo) result;
					if (isSuccess(entity.getS())) {
						// Name and image URL are stored in fields so an avatar tap can hand them
						// to the account screen.
						name = entity.getData().getUname();
						tv_type.setText(name);
						imgurl = entity.getData().getImg();
						ImageLoader.getInstance().displayImage(StringUtil.formatString(imgurl), ico_user,
								PhotoUtils.myPicImageOptions);
					} else {
						showToastText("加载用户信息失败");
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
