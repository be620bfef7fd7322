/*
 * Loads an image from a URL through the xUtils image loader and passes the result to one shared
 * static callback. That callback must be set with setImageDownloadCallback before loadImage is
 * called, or the result is not delivered to anyone.
 */
package com.quatator.newmobilearbitrate.util;

import android.graphics.drawable.Drawable;

import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;
import cn.almevik.library.xutils.x;
import cn.almevik.uilib.utils.BitmapSize;

public class LoadImageUtil {
    /**
     * Shared by every call and changed in place, so each load sets both the failure image and the
     * size before building its options.
     */
    static ImageOptions.Builder builder = new ImageOptions.Builder();
    static ImageDownloadCallback imageDownloadCallback;

    public static void loadImage(String url, int loadErrorImage, boolean isVisibility,
                                 final boolean isOriginalSize, BitmapSize imageSize) {
        // The callback is read once here, so replacing it later does not redirect a load already
        // in flight. imageSize is only read when isOriginalSize is false, so it may be null for
        // original-size loads.
        final ImageDownloadCallback callback = imageDownloadCallback;
        // A size of 0 keeps the original size.
        builder.setFailureDrawableId(loadErrorImage).setSize(isOriginalSize ? 0 : imageSize.getWidth(),
                isOriginalSize ? 0 : imageSize.getHeight());

        x.image().loadDrawable(url, builder.build(), new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                return false;
            }

            @Override
            public void onSuccess(Drawable result) {
                if (callback != null) {
                    callback.onFinish(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * An instance getter that returns the static callback shared by all callers.
     */
    public ImageDownloadCallback getImageDownloadCallback() {
        return imageDownloadCallback;
    }

    public static void setImageDownloadCallback(ImageDownloadCallback imageDownloadCallback) {
        LoadImageUtil.imageDownloadCallback = imageDownloadCallback;
    }


    public interface ImageDownloadCallback {
        void onFinish(Drawable drawable);

        void onFail();
    }
}
