/*
 * Holds image loading settings: target size, crop, memory cache use, fade-in, and placeholder and
 * failure resource ids. There are no setters, so only the nested Builder writes fields; build
 * copies them into a new instance, which ImageManager reads through the getters.
 */
package cn.almevik.library.xutils.image;

import android.widget.ImageView;

/**
 * 图片加载的选项，由Builder生成
 */
public class ImageOptions {

    /**
     * Width and height default to 0, which ImageManager treats as no fixed size.
     */
    private int width;
    private int height;
    private boolean crop;
    /**
     * The memory cache is on unless turned off; crop and fadeIn start false.
     */
    private boolean useMemCache = true;
    private boolean fadeIn;
    /**
     * Resource ids default to 0, which ImageManager treats as no drawable.
     */
    private int loadingDrawableId;
    private int failureDrawableId;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    /**
     * build()每次生成一份新的选项，之后对Builder的修改不影响已生成的选项
     */
    public static class Builder {

        /**
         * Working copy that the setters change; it is never returned directly.
         */
        private final ImageOptions options = new ImageOptions();

        //宽高大于0时按此尺寸解码
        public Builder setSize(int width, int height) {
            // ImageManager uses the size only when both values are above zero, so setSize(100, 0)
            // has no effect there.
            options.width = width;
            options.height = height;
            return this;
        }

        //按控件大小居中裁剪
        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            // false makes Glide skip its memory cache for loads with these options.
            options.useMemCache = useMemCache;
            return this;
        }

        //加载完成时是否淡入
        public Builder setFadeIn(boolean fadeIn) {
            options.fadeIn = fadeIn;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        //以下四项不生效：缩放方式取自ImageView本身，圆角和正方形裁剪不做
        public Builder setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType) {
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            return this;
        }

        public Builder setRadius(int radius) {
            return this;
        }

        public Builder setSquare(boolean square) {
            return this;
        }

        public ImageOptions build() {
            // Copies each field into a fresh instance; a new field must also be copied here, or
            // built options keep its default.
            ImageOptions result = new ImageOptions();
            result.width = options.width;
            result.height = options.height;
            result.crop = options.crop;
            result.useMemCache = options.useMemCache;
            result.fadeIn = options.fadeIn;
            result.loadingDrawableId = options.loadingDrawableId;
            result.failureDrawableId = options.failureDrawableId;
            return result;
        }
    }
}
