/*
 * Builds a sideways-scrolling row of tabs from an adapter, with the indicator stacked in the same
 * frame so that it spans the row and draws over the tabs. Page events coming from MagicIndicator
 * update each tab's state, the indicator and the scroll position. Tab bounds are only known after
 * layout, so onLayout records them in mPositions, hands them to the indicator and scrolls again;
 * until then scrollToTab does nothing. setAdapter must come before any page event, because
 * getCount is 0 without an adapter and every event is then ignored.
 */
package cn.almevik.uilib.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs from a CommonNavigatorAdapter, with the adapter's indicator drawn over them. The
 * row scrolls sideways so that the selected tab's centre stays at scrollPivotX of the width.
 */
public class CommonNavigator extends FrameLayout {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of this view's width at which the selected tab's centre is placed: 0.5 centres it,
     * 0 puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex = 0;
    /**
     * Bounds of each tab inside the title container, rebuilt on every layout; the indicator is
     * handed this same list object.
     */
    private final List<Rect> mPositions = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Builds every tab and the indicator, then selects the first tab.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Stretches the content to the scroll view's width when all the tabs together are narrower
        // than it.
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The tab row and the indicator share this frame at the same origin, so the indicator can
        // draw straight from the tab bounds in mPositions.
        FrameLayout content = new FrameLayout(getContext());
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Every title view must also be a View, or this cast throws ClassCastException.
            mTitleContainer.addView((View) titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(getContext());
        // An indicator that is not a View still receives every event; it is just not added to the
        // screen.
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSelectedIndex = 0;
        // Marks tab 0 selected at once; the scroll part has to wait until layout supplies the new
        // tabs' bounds.
        onPageSelected(mSelectedIndex);
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    private int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = getCount();
        if (position < 0 || position >= count) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // The last tab has no neighbour to hand over to, so onLeave and onEnter are skipped when
        // position is the last index.
        if (position + 1 < count) {
            getPagerTitleView(position).onLeave(position, count, positionOffset, true);
            getPagerTitleView(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
        // Scroll events arrive for every frame of a swipe, so the row jumps straight to each spot
        // rather than animating.
        scrollToTab(position, positionOffset, false);
    }

    /**
     * Out-of-range indexes are ignored.
     */
    public void onPageSelected(int position) {
        int count = getCount();
        if (position < 0 || position >= count) {
            return;
        }
        mSelectedIndex = position;
        for (int i = 0; i < count; i++) {
            if (i == position) {
                getPagerTitleView(i).onSelected(i, count);
            } else {
                getPagerTitleView(i).onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTab(position, 0, true);
    }

    /**
     * Interpolates the tab centre between position and position + 1, then offsets it by the pivot.
     * Example: centres 100 and 300, offset 0.25 gives 150; with width 400 and pivot 0.5, x = 150 -
     * 200 = -50, which HorizontalScrollView clamps to 0.
     */
    private void scrollToTab(int position, float positionOffset, boolean smooth) {
        // Skips the scroll when the bounds do not match the tab count, as before the first layout.
        if (mPositions.size() != getCount() || mScrollView == null) {
            return;
        }
        Rect current = mPositions.get(position);
        Rect next = position + 1 < mPositions.size() ? mPositions.get(position + 1) : current;
        float center = current.centerX() + (next.centerX() - current.centerX()) * positionOffset;
        int x = (int) (center - getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            mPositions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        // A layout can move the tabs, so the selected tab is placed at the pivot again.
        scrollToTab(mSelectedIndex, 0, false);
    }
}
