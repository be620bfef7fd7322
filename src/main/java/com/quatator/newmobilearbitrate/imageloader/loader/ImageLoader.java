/*
 * Gathers the options for one image request through chained setters on a fresh instance from with,
 * then hands them to Glide in into, the only method that starts a load. Disk caching defaults to
 * DiskCacheStrategy.ALL and the memory cache is used unless isMemoryCache(false) is called.
 */
package com.quatator.newmobilearbitrate.imageloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatator.newmobilearbitrate.imageloader.config.ScaleMode;

/**
 * 图片加载，基于Glide：ImageLoader.with(context).url(url).scale(ScaleMode.FIT_CENTER).into(imageView)
 */
public class ImageLoader {

    private Context context;
    private String url;
    //ScaleMode，未设置时不做变换
    private int scaleMode;
    /**
     * Zero means no placeholder: into adds one only when this is non-zero.
     */
    private int placeHolderResId;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    /**
     * Passed to Glide inverted, as skipMemoryCache(!isMemoryCache).
     */
    private boolean isMemoryCache = true;

    /**
     * Private, so every request starts from with and its own default options.
     */
    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param scaleMode ScaleMode.CENTER_CROP 或 ScaleMode.FIT_CENTER
     */
    public ImageLoader scale(int scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public ImageLoader placeHolder(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public ImageLoader isMemoryCache(boolean isMemoryCache) {
        this.isMemoryCache = isMemoryCache;
        return this;
    }

    public void into(ImageView imageView) {
        // The builder is reassigned at each optional step, so placeholder and scale are added only
        // when they were set.
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(!isMemoryCache);
        if (placeHolderResId != 0) {
            request = request.placeholder(placeHolderResId);
        }
        // A scale value matching neither constant adds no transform and leaves Glide's own
        // handling.
        if (scaleMode == ScaleMode.CENTER_CROP) {
            request = request.centerCrop();
        } else if (scaleMode == ScaleMode.FIT_CENTER) {
            request = request.fitCenter();
        }
        request.into(imageView);
    }
}
