// Stand-in for the Umeng social SDK's ShareAction (com.umeng.socialize), which no registry serves.
// WeChat is not here: share() keeps what it was handed in ShareAction.last, logs it and reports
// onError to the callback, since the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	/** The last share handed over, for a check to read. */
	public static ShareAction last;

	public final Activity activity;
	public SHARE_MEDIA platform;
	public UMShareListener callback;
	public UMImage image;
	public String text;
	public String title;
	public String targetUrl;
	public String follow;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withFollow(String follow) {
		this.follow = follow;
		return this;
	}

	public void share() {
		last = this;
		Log.i("ShareAction", "share " + platform + " text=" + text + " title=" + title + " url=" + targetUrl + " image=" + image);
		if (callback != null) {
			callback.onError(platform, new IllegalStateException(platform + " is not available"));
		}
	}
}
