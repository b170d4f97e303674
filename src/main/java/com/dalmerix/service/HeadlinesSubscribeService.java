/*
 * Posts a signed request for one vendor and hands the parsed reply to the caller's callback. get
 * checks connectivity first: offline, it shows a toast and calls back at once with status 400 and
 * a null result; online, it builds the form fields and posts them with this object as the
 * completion handler. requestComplete then parses the body into BaseEntity and forwards it with
 * the tag and status from the HTTP layer.
 */
package com.dalmerix.service;

import android.content.Context;
import android.util.Log;

import com.base.supertoasts.util.AppToast;
import com.google.gson.Gson;
import com.dalmerix.entity.BaseEntity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpAysnTaskInterface;
import com.dalmerix.request.HttpClientUtils;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;
import com.cytadex.avd.R;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.utils.SystemTool;

public class HeadlinesSubscribeService implements HttpAysnTaskInterface {

    private String TAG = "HeadlinesSubscribeService========";
    private Context context;
    private HttpAysnResultInterface callback;
    private Integer mTag = null;

    public HeadlinesSubscribeService(Context context, Integer tag, HttpAysnResultInterface callback){
        this.context = context;
        this.mTag = tag;
        this.callback = callback;
    }
    public void get(String vendor_id, String int_url) {
        try {
            if (SystemTool.checkNet(context) == false) {
                AppToast.toastMsgCenter(context, context.getResources().getString(R.string.no_network)).show();
                callback.dataCallBack(mTag, 400, null);
            } else {
                HttpClientUtils client = new HttpClientUtils();
                String url = context.getResources().getString(R.string.base_url) + int_url;
                Map<String, String> map = new HashMap<String, String>();
                // Whole seconds since the epoch as text, for example 12345678 ms becomes "12345".
                String ti = System.currentTimeMillis()/1000 + "";
                // sign is the MD5 of the se_code_value resource followed by ti, so both fields
                // must be built from the same ti value.
                String sign = HttpClientUtils.md5(context.getResources().getString(R.string.se_code_value)+ti);
                map.put("token", DBService.getToken());
                map.put("imei", FileUtil.getDeviceId(context));
                map.put("vendor_id", vendor_id);
                map.put("sign", sign);
                map.put("ti", ti);
                client.post(context, mTag, url, map, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestComplete(Object tag, int statusCode, Object header, Object result, boolean isFromCache) {
        // parse returns null when Gson throws, so the callback can get a null result even with
        // status 200.
        callback.dataCallBack(tag,statusCode,parse(result.toString()));
    }

    //解析数据
    private BaseEntity parse(String respondStr){
        BaseEntity resultBean = null;
        try{
            Log.e(TAG,respondStr);
            resultBean = new Gson().fromJson(respondStr, BaseEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultBean;
    }
}
