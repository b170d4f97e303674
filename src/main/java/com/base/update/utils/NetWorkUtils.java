/*
 * Reports whether the device has an active network connection and whether that connection is Wi-Fi
 * or some other type. The constructor reads the active network once from the connectivity service.
 * Both queries therefore describe the state at construction, and a new instance is needed to see a
 * later change.
 */
package com.base.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */

public class NetWorkUtils {
	private Context mContext;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;

	public NetWorkUtils(Context mContext) {
		this.mContext = mContext;
		connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * 判断网络是否连接
	 */

	public boolean isConnected() {
		return networkInfo != null && networkInfo.isConnected();

	}

	/**
	 * 获得当前连接的网络类型,WIFI/GPRS 网络
	 * 
	 * @return int
	 */
	public int getNetType() {
		int type = 0; // 0:没网络
		if (!isConnected()) {
			return type;
		}
		// WIFI=1, 其他网络=2
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			type = 1;
		} else {
			type = 2;
		}
		return type;
	}
}
