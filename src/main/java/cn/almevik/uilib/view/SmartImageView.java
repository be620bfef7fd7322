/*
 * An ImageView that loads a URL into itself through the xutils image loader. It supports a
 * placeholder/failure resource, an optional corner radius, a target size, memory caching and
 * fade-in. The public loadImage overloads fill in defaults one step at a time down to the private
 * one, which configures the shared builder and binds. The builder lives as long as the view, so
 * options set by one call stay for later calls unless overwritten. Success and failure go to the
 * optional ImageDownloadCallback; cancel and finish are ignored.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;
import cn.almevik.library.xutils.x;
import cn.almevik.uilib.utils.BitmapSize;

public class SmartImageView extends ImageView {

	private static final int DEFAULT_ROUND_RECT_RADIUS = ScreenUtils.dip2px(5);
	private static final int DEFAULT_ROUND_RADIUS = ScreenUtils.getScreenWidth();
	/**
	 * Used only by the overloads that take no radius; 0 means no rounding.
	 */
	int radius = 0;
	ImageOptions.Builder builder;
	ImageDownloadCallback imageDownloadCallback;

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SmartImageView(Context context) {
		this(context, null);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void init() {
		// Scale types are read once here, so a later setScaleType does not reach the builder.
		builder = new ImageOptions.Builder().setPlaceholderScaleType(getScaleType()).setCrop(true);
		builder.setImageScaleType(getScaleType());
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void loadImage(String url, int resId) {
		loadImage(url, resId, null);
	}

	public void loadImage(String url, int resId, BitmapSize bitmapSize) {
		loadImage(url, resId, radius, bitmapSize);
	}

	/**
	 * @param radius
	 *            大于0，转换为圆角
	 */
	public void loadImage(String url, int resId, int radius, BitmapSize bitmapSize) {
		loadImage(url, resId, false, radius, bitmapSize);
	}

	public void loadImage(String url, int resId, boolean checkDiskCache, int radius, BitmapSize bitmapSize) {
		loadImage(url, resId, checkDiskCache, radius, false, bitmapSize);
	}

	public void loadImage(String url, int resId, boolean checkDiskCache, int radius, boolean isFadingAnimated, BitmapSize bitmapSize) {
		// A radius of 0 or less leaves any radius and square setting from an earlier call in
		// place.
		if (radius > 0) {
			CommonLogUtils.logD(radius);
			builder.setRadius(radius);
			builder.setSquare(true);
		}
		loadImage(url, resId, checkDiskCache, isFadingAnimated, bitmapSize);
	}

	private void loadImage(String url, int resId, boolean checkDiskCache, boolean isFadingAnimated, BitmapSize bitmapSize) {
		if (bitmapSize != null) {
			builder.setSize(bitmapSize.getWidth(), bitmapSize.getHeight());
		}
		// resId 0 keeps whatever loading and failure drawables the builder already had.
		if (resId != 0) {
			builder.setFailureDrawableId(resId);
			builder.setLoadingDrawableId(resId);
		}
		// The checkDiskCache flag is what sets the memory-cache option.
		builder.setUseMemCache(checkDiskCache);
		builder.setFadeIn(isFadingAnimated);
		// This view is the bind target, so the loader sets the drawable itself; the callback only
		// reports the outcome.
		x.image().bind(this, url, builder.build(), new Callback.CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable drawable) {
				if (imageDownloadCallback != null) {
					imageDownloadCallback.onFinish(drawable);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (imageDownloadCallback != null) {
					imageDownloadCallback.onFail();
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

	public interface ImageDownloadCallback {
		void onFinish(Drawable drawable);

		void onFail();
	}

	public ImageDownloadCallback getImageDownloadCallback() {
		return imageDownloadCallback;
	}

	public void setImageDownloadCallback(ImageDownloadCallback imageDownloadCallback) {
		this.imageDownloadCallback = imageDownloadCallback;
	}
}
