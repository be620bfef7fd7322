/*
 * A frame that inflates the navigation-button layout (image, icon background, title, badge) and
 * exposes those children plus a few setters. Both constructors run init, which takes the view from
 * ViewCacheManager by layout resource, adds it filling this frame, then resolves the children by
 * id. Image size and margin changes act on the frame wrapping the image.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.AutoSizeManager;

public class NavButton extends FrameLayout {

	SmartImageView mIvImage;
	TextView mTvTitle;
	BadgeView m_badgeNum;
	ImageView m_ivTabBg;
	FrameLayout m_flImage;

	public NavButton(Context context) {
		super(context);
		init();
	}

	public NavButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		View v = ViewCacheManager.get().getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigation_button);
		// The findViewById lookups below only find the children because the inflated view has
		// already been added to this frame's subtree.
		addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		mIvImage = (SmartImageView) findViewById(R.id.ivTabImage);
		m_ivTabBg = (ImageView) findViewById(R.id.ivTabBg);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		m_badgeNum = (BadgeView) findViewById(R.id.badgeNum);
		m_flImage = (FrameLayout) findViewById(R.id.flImage);
	}

	public SmartImageView getImageView() {
		return mIvImage;
	}

	public TextView getTextView() {
		return mTvTitle;
	}

	public BadgeView getBadgeNumView() {
		return m_badgeNum;
	}

	public ImageView getIconBgView() {
		return m_ivTabBg;
	}

	public void setText(String text) {
		getTextView().setText(text);
	}

	public void setImage(int resId) {
		getImageView().setImageResource(resId);
	}

	public void setImage(int resId, int width, int height) {
		setImage(resId);
		setImageSize(width, height);
	}

	/**
	 * Resizes the image's wrapping frame through AutoSizeManager rather than the SmartImageView
	 * itself.
	 */
	public void setImageSize(int width, int height) {
		AutoSizeManager.get().resetSize(m_flImage, width, height);
	}

	public void setImageMargin(int left, int top, int right, int bottom) {
		AutoSizeManager.get().resetMargin(m_flImage, left, top, right, bottom);
	}
}
