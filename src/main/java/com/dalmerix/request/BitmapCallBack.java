/*
 * Callback through which a loaded bitmap is passed back to the caller.
 */
package com.dalmerix.request;

import android.graphics.Bitmap;

/**
 * @description 传送bitmap数据回调
 */
public interface BitmapCallBack {

    void dataCallBack(Bitmap bitmap);

}
