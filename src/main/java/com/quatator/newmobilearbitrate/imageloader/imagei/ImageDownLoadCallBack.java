/*
 * Receives the outcome of an image load: the decoded bitmap, or a failure.
 */
package com.quatator.newmobilearbitrate.imageloader.imagei;

import android.graphics.Bitmap;

/**
 * 加载图片回调类
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
