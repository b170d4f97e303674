/*
 * Fetches one page of news for a channel and reports the parsed list. getNewsList checks the
 * network, then sends token, device id, a seconds timestamp, an MD5 sign, channel_id and page
 * through HttpClientUtils, with this object as the completion handler. requestComplete runs on the
 * main thread, parses the body into NewsListCallbackEntity and passes the tag, HTTP status and
 * entity to callback. Offline, it shows a toast and reports 400 with a null entity straight away,
 * without sending.
 */
package com.dalmerix.service;

import android.content.Context;
import android.util.Log;

import com.base.supertoasts.util.AppToast;
import com.google.gson.Gson;
import com.dalmerix.entity.NewsListCallbackEntity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpAysnTaskInterface;
import com.dalmerix.request.HttpClientUtils;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;
import com.cytadex.avd.R;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.utils.SystemTool;

public class GetNewsListService implements HttpAysnTaskInterface {

	private String TAG = "GetNewsListService";
	private Context context;
	private HttpAysnResultInterface callback;
	/**
	 * Sent as the request tag and echoed back, so a listener can tell the requests for different
	 * channels or pages apart.
	 */
	private Integer mTag = null;

	public GetNewsListService(Context context, Integer tag, HttpAysnResultInterface callback) {
		this.context = context;
		this.mTag = tag;
		this.callback = callback;
	}

	/** 获取新闻列表 */
	public void getNewsList(int channel_id, int page) {
		try {
			if (SystemTool.checkNet(context) == false) {
				AppToast.toastMsgCenter(context, context.getResources().getString(R.string.no_network)).show();
				// This 400 is local and comes with a null entity; no HTTP exchange happens.
				callback.dataCallBack(mTag, 400, null);
			} else {
				HttpClientUtils client = new HttpClientUtils();
				String url = context.getResources().getString(R.string.base_url)
						+ context.getResources().getString(R.string.get_news_list);
				Map<String, String> map = new HashMap<String, String>();
				// Seconds since the epoch; sign hashes the se_code_value string followed by this
				// ti, so the two fields must match.
				String ti = System.currentTimeMillis() / 1000 + "";
				String sign = HttpClientUtils.md5(context.getResources().getString(R.string.se_code_value) + ti);
				map.put("token", DBService.getToken());
				map.put("imei", FileUtil.getDeviceId(context));
				map.put("ti", ti);
				map.put("sign", sign);
				map.put("channel_id", channel_id + "");
				// Both ints are sent as decimal text, so channel 3, page 1 gives channel_id=3 and
				// page=1.
				map.put("page", page + "");
				client.post(context, mTag, url, map, this);
			}
		} catch (Exception e) {
			// An exception while building the request is printed and swallowed, and callback is
			// not called.
			e.printStackTrace();
		}
	}

	@Override
	public void requestComplete(Object tag, int statusCode, Object header, Object result, boolean isFromCache) {
		// Main thread; if parsing fails the entity is null but the real HTTP status is still
		// passed on.
		callback.dataCallBack(tag, statusCode, parse(result.toString()));
	}

	//解析数据
	private NewsListCallbackEntity parse(String respondStr) {
		NewsListCallbackEntity resultBean = null;
		try {
			Log.e(TAG, respondStr);
			resultBean = new Gson().fromJson(respondStr, NewsListCallbackEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
}
