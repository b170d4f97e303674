/*
 * Checks the server for a newer app version and walks the user through download and install.
 * checkUpdate posts a signed request and registers this object as the listener. requestComplete
 * reads the response's "data" member into UpdateInfo and compares its version code with the
 * installed one. It reports the answer to the listener and shows a download dialog when the
 * server's is newer. Accepting starts a thread that streams the package into the cache folder.
 * Back on the UI thread, an install dialog then opens the file in the package installer.
 */
package com.dalmerix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.base.update.pojo.UpdateInfo;
import com.dalmerix.bulider.DialogBuilder;
import com.dalmerix.request.HttpAysnTaskInterface;
import com.dalmerix.request.HttpClientUtils;
import com.dalmerix.request.HttpTagUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cytadex.avd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.utils.SystemTool;

/**
 * 检查更新：比较服务器版本号和安装的版本号，较新时提示下载，下载完提示安装
 */
public class UpdateManager implements HttpAysnTaskInterface {

	public interface NeedUpDateListener {
		void isNeedUpdate(boolean isNeed);
	}

	private Activity activity;
	private NeedUpDateListener listener;
	/**
	 * Holds whichever dialog was shown last. Its button handlers dismiss it through this field.
	 */
	private NiftyDialogBuilder dialog;

	public UpdateManager(Activity activity, NeedUpDateListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void checkUpdate() {
		// 没有网络时不发请求，和各个service一样提示
		if (SystemTool.checkNet(activity) == false) {
			AppToast.toastMsgCenter(activity, activity.getString(R.string.no_network)).show();
			// Offline, the listener is told no update is needed and no request is sent.
			listener.isNeedUpdate(false);
			return;
		}
		String url = activity.getString(R.string.base_url) + activity.getString(R.string.check_update);
		// Uses the same signing as the other requests: ti in Unix seconds, and sign as the md5 of
		// the code value followed by ti.
		String ti = System.currentTimeMillis() / 1000 + "";
		String sign = HttpClientUtils.md5(activity.getString(R.string.se_code_value) + ti);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", DBService.getToken());
		map.put("imei", FileUtil.getDeviceId(activity));
		map.put("sign", sign);
		map.put("ti", ti);
		new HttpClientUtils().post(activity, HttpTagUtil.CHECK_APP_UPDATE, url, map, this);
	}

	@Override
	public void requestComplete(Object tag, int statusCode, Object header, Object result, boolean isFromCache) {
		UpdateInfo info = null;
		try {
			Gson gson = new Gson();
			JsonObject json = gson.fromJson(result.toString(), JsonObject.class);
			// Any parse error, including a missing "data" member, leaves info null, which counts
			// as no update.
			info = gson.fromJson(json.get("data"), UpdateInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean isNeed = false;
		try {
			// If the package info lookup throws, isNeed stays false.
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// For example, server version 12 against installed 11 gives true, while equal versions
			// give false.
			isNeed = info != null && info.getVersionCode() > versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener hears the answer before any dialog appears.
		listener.isNeedUpdate(isNeed);
		if (isNeed) {
			showDownloadDialog(info);
		}
	}

	private void showDownloadDialog(final UpdateInfo info) {
		// The force flag chooses between the two builders; both get the description text.
		dialog = info.isForce() ? DialogBuilder.downloadDialogBuilderForce(activity, info.getDesc())
				: DialogBuilder.downloadDialogBuilder(activity, info.getDesc());
		dialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the download thread starts.
				download(info);
			}
		}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void download(final UpdateInfo info) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The file name carries the version code, for example bmtt_12.apk. A later
				// download of the same version overwrites it.
				final File file = new File(FileUtil.checkAndMkdirs(FileUtil.DEFAULT_CACHE_FOLDER), "bmtt_" + info.getVersionCode() + ".apk");
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
					// The network work runs on this thread, with a 15-second connect timeout and a
					// 30-second read timeout.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					// Dialogs must be built on the UI thread, so the install prompt is posted
					// there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showInstallDialog(file);
						}
					});
				} catch (Exception e) {
					// If the download fails, the stack trace is printed and no install dialog
					// appears.
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private void showInstallDialog(final File file) {
		dialog = DialogBuilder.installDialogBuilderNoCancel(activity, "新版本已下载完成，是否安装？");
		// Only the first button gets a handler here.
		dialog.setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// A file URI with the package-archive MIME type opens the installer, and NEW_TASK
				// is added to the flags.
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
		dialog.show();
	}
}
