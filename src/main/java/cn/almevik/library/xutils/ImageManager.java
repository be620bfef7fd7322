/*
 * Adapts Glide to a callback-style image API: bind loads a URL or local path into an ImageView,
 * and loadDrawable hands the drawable to a callback. Both go through request, which turns
 * ImageOptions into Glide builder settings for memory caching, placeholder and error drawables,
 * target size, center crop and animation. Outcomes are reported as onSuccess or onError, each
 * followed by onFinished; onCancelled is not called here.
 */
package cn.almevik.library.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载（网络地址或本地路径），由Glide完成。须在主线程调用，回调也在主线程
 */
public class ImageManager {

    /**
     * 加载到view上，加载中和失败时显示选项中的图片
     */
    public void bind(ImageView view, String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
        // Both listener methods return false, so Glide still sets the loaded image or the error
        // drawable on the view after the callback runs.
        request(view.getContext(), url, options).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // isOnCallback is passed as false, since the error comes from the load and not
                // from inside the callback.
                callback.onError(e, false);
                callback.onFinished();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                callback.onSuccess(resource);
                callback.onFinished();
                return false;
            }
        }).into(view);
    }

    /**
     * 只加载图片，结果交给回调
     */
    public void loadDrawable(String url, ImageOptions options, final Callback.CacheCallback<Drawable> callback) {
        // Loads with ContextUtils.getSharedContext instead of a view's context; the SimpleTarget
        // gets no size, so Glide decodes at original size unless override is set.
        request(ContextUtils.getSharedContext(), url, options).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                callback.onSuccess(resource);
                callback.onFinished();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onError(e, false);
                callback.onFinished();
            }
        });
    }

    private DrawableRequestBuilder<String> request(Context context, String url, ImageOptions options) {
        // skipMemoryCache takes the inverse of useMemCache, so the default of true leaves Glide's
        // memory cache on.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .skipMemoryCache(!options.isUseMemCache());
        // A resource id of 0 means none, and then no placeholder or error drawable is set.
        if (options.getLoadingDrawableId() != 0) {
            builder = builder.placeholder(options.getLoadingDrawableId());
        }
        if (options.getFailureDrawableId() != 0) {
            builder = builder.error(options.getFailureDrawableId());
        }
        // Override applies only when both sides are positive; 200 by 0 keeps Glide's own sizing.
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            builder = builder.override(options.getWidth(), options.getHeight());
        }
        if (options.isCrop()) {
            // Crop maps to Glide's centerCrop, applied when the image is decoded.
            builder = builder.centerCrop();
        }
        // Without fade-in, dontAnimate turns off Glide's default cross fade, so the image appears
        // at once.
        return options.isFadeIn() ? builder.crossFade() : builder.dontAnimate();
    }
}
