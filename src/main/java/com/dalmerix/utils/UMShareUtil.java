/*
 * Shares a title, image and link to WeChat chat or WeChat Moments through the Umeng ShareAction
 * API. One static instance is reused across callers. getInstance must run before each share to set
 * the activity used for images, toasts and the ShareAction, and the dialog that the shared
 * listener closes. Both share methods report through that one listener, which shows a toast for
 * success, error or cancel and then dismisses the dialog when one was given.
 */
package com.dalmerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.cytadex.avd.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMShareUtil {

    /**
     * Process-wide instance; each getInstance call sets its activity and dialog.
     */
    private static UMShareUtil shareUtil = null;

    /**
     * Replaced on every getInstance call, so the listener toasts in the most recent caller's
     * activity.
     */
    private Activity activity = null;

    // 分享结束后关闭的dialog
    private Dialog selectPhotoDialog = null;

    /**
     * Shared by both share methods; a null dialog only skips the dismiss step, the toast still
     * shows.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            if (selectPhotoDialog != null)
                selectPhotoDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            if (selectPhotoDialog != null)
                selectPhotoDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
            if (selectPhotoDialog != null)
                selectPhotoDialog.dismiss();
        }
    };

    private UMShareUtil(Activity activity, Dialog dialog) {
        this.activity = activity;
        selectPhotoDialog = dialog;
    }

    public static UMShareUtil getInstance(Activity activity, Dialog dialog) {
        // Each call hands over the activity that shares and the sheet to close afterwards.
        if (shareUtil == null) shareUtil = new UMShareUtil(activity, dialog);
        // On the first call the constructor has already set these; the reassignment matters for
        // every later caller.
        shareUtil.activity = activity;
        shareUtil.selectPhotoDialog = dialog;
        return shareUtil;
    }

    public void shareToWX(String title, String imgUrl, String link_url) {
        UMImage image;
        // A null or empty image URL falls back to the bundled app logo.
        if (!StringUtil.isBlank(imgUrl)) {
            image = new UMImage(activity, imgUrl);
        } else {
            image = new UMImage(activity, R.drawable.app_logo);
        }

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(image)
                .withText(title)
                .withTargetUrl(link_url)
                .share();
    }

    /**
     * Same logo fallback as shareToWX; this variant also passes the title as the share title and
     * follow text.
     */
    public void shareToWXCircle(String title, String imgUrl, String link_url) {
        UMImage image;
        if (!StringUtil.isBlank(imgUrl)) {
            image = new UMImage(activity, imgUrl);
        } else {
            image = new UMImage(activity, R.drawable.app_logo);
        }

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(image)
                .withText(title)
                .withTargetUrl(link_url)
                .withTitle(title)
                .withFollow(title)
                .share();

    }
}
