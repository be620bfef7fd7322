/*
 * A relative layout hosting the inflated bar layout with left, center and right containers plus a
 * line image, into which callers put their own views. Every constructor runs init, which takes the
 * layout from ViewCacheManager, adds it full width and 66dp high, then resolves the containers by
 * id. The add methods ignore null and give each view wrap-content width and the container's full
 * height.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.uilib.R;

public class NavigationBar extends RelativeLayout {

	private LinearLayout mLeftContainer;
	private RelativeLayout mRLContainer;
	private FrameLayout mCenterContainer;
	private LinearLayout mRightContainer;
	private ImageView mRedLine;

	public NavigationBar(Context context) {
		super(context);
		init();
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		View v = ViewCacheManager.get().getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigation_bar);
		// The 66dp height is converted to pixels and fixed here, independent of this bar's own
		// layout params.
		addView(v, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(66)));
		mRedLine = (ImageView) findViewById(R.id.read_line);
		mLeftContainer = (LinearLayout) findViewById(R.id.llLeftContainer);
		mRightContainer = (LinearLayout) findViewById(R.id.llRightContainer);
		mCenterContainer = (FrameLayout) findViewById(R.id.flCenterContainer);
		mRLContainer = (RelativeLayout) findViewById(R.id.rlContainer);
	}

	public ImageView getRedLine() {
		return mRedLine;
	}

	public LinearLayout getLeftContainer() {
		return mLeftContainer;
	}

	public LinearLayout getRightContainer() {
		return mRightContainer;
	}

	public FrameLayout getCenterContainer() {
		return mCenterContainer;
	}

	/**
	 * Each call appends after the buttons already in the right container, so buttons appear in
	 * call order.
	 */
	public void addRightButton(View button) {
		if (button != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			getRightContainer().addView(button, layoutParams);
		}
	}

	/**
	 * Like addRightButton, but the view goes into the left container with margin-capable params.
	 */
	public void addLeftButton(View button) {
		if (button != null) {
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			getLeftContainer().addView(button, layoutParams);
		}
	}

	public void addCenterView(View center) {
		if (center != null) {
			ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			getCenterContainer().addView(center, layout);
		}
	}

	/**
	 * 伪全屏，中间容器占满中间页面
	 */
	@SuppressWarnings("deprecation")
	public void setCenterContainerFullWidth() {
		// Removing and re-adding with fill-parent params drops whatever layout rules the center
		// container had, so it covers all of rlContainer. Index 1 makes it the second child, which
		// sets its drawing order among the siblings.
		mRLContainer.removeView(mCenterContainer);
		mRLContainer.addView(mCenterContainer, 1, new android.widget.RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}
}
