/*
 * Shows the personal page: avatar, user name, cache size, city and app version, with entries
 * leading to comments, favorites, account management, about and feedback. initView wires the
 * views. onResume requests user info when logged in; the reply in dataCallBack shows the avatar
 * and starts BlurTask to blur it into the page background. The action field records which entry
 * sent the user to LoginActivity, so the next logged-in onResume opens that destination once and
 * resets it to 0. When logged out, onResume restores the default images and text.
 */
package com.dalmerix.frags;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.bean.UserInfo;
import com.dalmerix.entity.LocationEntity;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.SendLocationService;
import com.dalmerix.service.UserInfoService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.DataCleanManager;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.HomeTagUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.AboutActivity;
import com.cytadex.avd.AccountManagementActivity;
import com.cytadex.avd.LoginActivity;
import com.cytadex.avd.MyCollectActivity;
import com.cytadex.avd.MyCommentActivity;
import com.cytadex.avd.R;
import com.umeng.fb.FeedbackAgent;

public class myFragment extends BaseFragment implements View.OnClickListener,HttpAysnResultInterface {
	private RoundImageView ico_user;
	private TextView tv_title, tv_cache, tv_versions, tv_type, tv_share,
			tv_location;
	private DataCleanManager data;
	private String name, imgurl;
	private ImageView iv_mybg;
	/**
	 * 0 means no destination is pending. The FROM_ constants set in onClick are acted on and
	 * cleared in onResume.
	 */
	private int action;


	@Override
	protected String getFragmentName() {
		return "myFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater);
	}

	@SuppressLint("NewApi")
	public View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.my, null);
		iv_mybg = (ImageView) v.findViewById(R.id.frag_iv_bg);
		ico_user = (RoundImageView) v.findViewById(R.id.ico_user);// 头像
		v.findViewById(R.id.back_btn).setOnClickListener(this);
		v.findViewById(R.id.ll_comment).setOnClickListener(this);
		v.findViewById(R.id.ll_collect).setOnClickListener(this);
		v.findViewById(R.id.ll_cache).setOnClickListener(this);
		v.findViewById(R.id.ll_about).setOnClickListener(this);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		this.tv_cache = (TextView) v.findViewById(R.id.tv_cache);
		tv_versions = (TextView) v.findViewById(R.id.tv_versions);
		tv_type = (TextView) v.findViewById(R.id.tv_type);
		tv_share = (TextView) v.findViewById(R.id.tv_next);
		tv_location = (TextView) v.findViewById(R.id.frag_tv_location);
		// Needs tv_share already assigned, since it sets that view's visibility.
		this.setTitleEditext();
		tv_title.setText("");
		ico_user.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		try {
			this.tv_cache.setText("当前缓存"
					+ DataCleanManager.getTotalCacheSize(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.tv_location.setText(MyApplication.getLocationCity());// 地址
		PackageInfo info;
		try {
			info = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			// If the package lookup fails, the exception is printed and the version text is left
			// unset.
			String versionName = info.versionName;
			this.tv_versions.setText("v " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((Integer)tag) {
			// A successful reply stores name and imgurl, which onClick later passes to
			// AccountManagementActivity.
			case HttpTagUtil.GET_USER_INFO:
				if (result != null) {
					UserInfo entity = (UserInfo) result;
					if (isSuccess(entity.getS())) {
						name = entity.getData().getUname();
						tv_type.setText(name);
						imgurl = entity.getData().getImg();
						ImageLoader
								.getInstance()
								.displayImage(
										StringUtil.formatString(imgurl),
										ico_user,
										PhotoUtils.myPicImageOptions);
						// The same formatted URL is loaded again in the background to build the
						// blurred background.
						new BlurTask().execute(StringUtil.formatString(imgurl));
					}else {
						showToastText("加载用户信息失败");
					}
				}
				break;
			case HttpTagUtil.CHECK_APP_LOCATION:
				if (result != null) {
					LocationEntity location = (LocationEntity) result;
					// A status of "200" counts as success; any other status shows the message the
					// server sent back.
					if ("200".equals(location.s)) {
						showToastText("定位成功");
					}else {
						showToastText(location.data.msg);
					}	
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
		case R.id.ico_user:
			if (!DBService.isLogin()) {
				Bundle bundle = new Bundle();
				// The action is stored before opening LoginActivity, so the onResume that follows
				// a login can act on it.
				action = HomeTagUtil.FROM_MY_CENTER;
				bundle.putInt("action", action);
				gotoActivity(LoginActivity.class, bundle);
			} else {
				Bundle bundle = new Bundle();
				// Logged in, FROM_MY_CENTER is still stored, which makes the next onResume send
				// the current city through SendLocationService.
				action = HomeTagUtil.FROM_MY_CENTER;
				bundle.putInt("action", action);
				bundle.putString("name", name);
				bundle.putString("imgurl", imgurl);
				gotoActivity(AccountManagementActivity.class, bundle);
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
		case R.id.back_btn:// 意见反馈
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;
		}
	}

	/**
	 * 清理所有本地缓存
	 */
	private void ClearCache() {
		try {
			String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
			// Clears only when the reported size is not exactly "0K"; the label is then reset
			// without measuring again.
			if (totalCacheSize.equals("0K")) {
				showToastText("暂不需要清理缓存大小");
			} else {
				DataCleanManager.clearAllCache(getActivity());
				tv_cache.setText("当前缓存0k");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		if (DBService.isLogin()) {
			new UserInfoService(getActivity(), HttpTagUtil.GET_USER_INFO, this).get();
			// Each branch resets action to 0, so a pending destination or location send happens
			// once.
			if (action == HomeTagUtil.FROM_MY_COLLECT) {
				gotoActivity(MyCollectActivity.class);
				action = 0;
			} else if (action == HomeTagUtil.FROM_MY_COMMENT) {
				gotoActivity(MyCommentActivity.class);
				action = 0;
			}else if (action == HomeTagUtil.FROM_MY_CENTER) {
				new SendLocationService(getActivity(), HttpTagUtil.CHECK_APP_LOCATION, this).get(MyApplication.getLocationCity());
				action = 0;
			}
		}else {
			// Logged out: default avatar, background and prompt text replace whatever a previous
			// login showed.
			ico_user.setImageDrawable(getResources().getDrawable(
					R.drawable.my_loading));
			iv_mybg.setBackground(getActivity().getResources().getDrawable(
					R.drawable.my_bg));
			tv_type.setText("登录爸妈头条体验更多功能");
		}
		this.setTitleEditext();
	}

	public void setTitleEditext() {
		if (!DBService.isLogin()) {
			tv_share.setVisibility(View.GONE);
		} else {
			tv_share.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Fetches the image synchronously off the main thread, then sets a box-blurred copy as the
	 * page background. A null or recycled bitmap falls back to the default background.
	 */
	public class BlurTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			return ImageLoader.getInstance().loadImageSync(params[0]);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && !result.isRecycled()) {
				iv_mybg.setBackground(FileUtil.BoxBlurFilter(result));
			} else {
				iv_mybg.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.my_bg));
			}
		}
	}
}
