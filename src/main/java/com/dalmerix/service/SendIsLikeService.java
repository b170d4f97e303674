/*
 * Posts whether the user likes a news item to a given endpoint and passes the parsed reply to the
 * caller's callback. sendLikeState sends nothing when offline: it shows a toast and calls back
 * directly with status 400 and a null result. Otherwise it posts token, timestamp, signature,
 * device id and news id with this object receiving completion, and requestComplete converts the
 * body to BaseEntity before forwarding it with the tag and status.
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

public class SendIsLikeService implements HttpAysnTaskInterface {

    private String TAG = "SendIsLikeService";
    private Context context;
    private HttpAysnResultInterface callback;
    private Integer mTag = null;

    public SendIsLikeService(Context context, Integer tag, HttpAysnResultInterface callback){
        this.context = context;
        this.mTag = tag;
        this.callback = callback;
    }


    /**发表是否喜欢
     *
     * @param openUrl
     * @param newsId
     */
    public void sendLikeState(String openUrl, String newsId) {
        try {
            if (SystemTool.checkNet(context) == false) {
                AppToast.toastMsgCenter(context, context.getResources().getString(R.string.no_network)).show();
                callback.dataCallBack(mTag, 400, null);
            } else {
                HttpClientUtils client = new HttpClientUtils();
                // openUrl is a path appended to the base_url resource, not a full address.
                String url = context.getResources().getString(R.string.base_url) + openUrl;
                Map<String, String> map = new HashMap<>();
                // ti holds seconds, not milliseconds, and the sign below hashes the se_code_value
                // resource plus this same string.
                String ti = System.currentTimeMillis()/1000 + "";
                String sign = HttpClientUtils.md5(context.getResources().getString(R.string.se_code_value)+ti);
                map.put("token", DBService.getToken());
                map.put("sign", sign);
                map.put("ti", ti);
                map.put("imei", FileUtil.getDeviceId(context));
                map.put("news_id", newsId);
                client.post(context, mTag, url, map, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void requestComplete(Object tag, int statusCode, Object header, Object result, boolean isFromCache) {
        callback.dataCallBack(tag,statusCode,parse(result.toString()));
    }

    //解析数据
    private BaseEntity parse(String respondStr){
        BaseEntity resultBean = null;
        try{
            // Logs the raw response at error level before parsing; a failed parse leaves
            // resultBean null and the callback gets null.
            Log.e(TAG,"============发表是否喜欢数据===："+respondStr);
            resultBean = new Gson().fromJson(respondStr, BaseEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return resultBean;
    }
}
