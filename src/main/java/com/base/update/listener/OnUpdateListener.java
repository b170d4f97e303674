/*
 * Callback hooks for an update check and its result, and for download start, percent progress and
 * finish.
 */
package com.base.update.listener;

import com.base.update.pojo.UpdateInfo;

public interface OnUpdateListener {
	void onStartCheck();

	void onFinishCheck(UpdateInfo updateInfo);

	void onStartDownload();

	void onDownloading(int downloadPercent);

	void onFinshDownload();
}
