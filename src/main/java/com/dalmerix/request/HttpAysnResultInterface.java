/*
 * Callback giving the caller a request's tag, status code and parsed result.
 */
package com.dalmerix.request;

/**
 * @description 解析网络层数据后结果回调
 */

public interface HttpAysnResultInterface {

    void dataCallBack(Object tag, int statusCode, Object result);
}
