/*
 * Callback the HTTP client invokes when a request finishes, with its tag, status, header, body and
 * whether it came from cache.
 */
package com.dalmerix.request;

/**
 * @desc:网络层解析数据根据请求响应码分发
 */
public interface HttpAysnTaskInterface {

    public static final int DISMISS_CODE = -100;
    /**
     * @方法名: requestComplete
     * @描述：回调方法
     * @param 返回码statusCode不同处理不同的结果
     */
    void requestComplete(Object tag, int statusCode, Object header, Object result, boolean isFromCache);

}
