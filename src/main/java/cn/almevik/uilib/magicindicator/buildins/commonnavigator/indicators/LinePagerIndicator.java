/*
 * Draws a 2dp bar along the bottom of the view, spanning the selected tab's bounds minus mXOffset
 * on each side. Scroll events store the page and swipe fraction, and onDraw interpolates both
 * edges between the tab at mPosition and the next one. Nothing is drawn until
 * onPositionDataProvide has supplied bounds that cover mPosition.
 */
package cn.almevik.uilib.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.view.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom under the selected tab, inset by xOffset on each side, that slides
 * with the page swipe.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight = ScreenUtils.dip2px(2);
    private float mXOffset;
    private List<Rect> mPositions = new ArrayList<>();
    private int mPosition;
    /**
     * Swipe fraction from 0 to 1 toward the next tab; selection resets it to 0.
     */
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        mPositions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Covers the empty list before the first layout, as well as an index past the last tab.
        if (mPosition < 0 || mPosition >= mPositions.size()) {
            return;
        }
        Rect current = mPositions.get(mPosition);
        // The last tab has no next tab, so it interpolates with itself and the bar stays put.
        Rect next = mPosition + 1 < mPositions.size() ? mPositions.get(mPosition + 1) : current;
        // Example: current tab 0..100, next tab 100..260, offset 0.5 and xOffset 10 give left = 50
        // + 10 = 60 and right = 180 - 10 = 170.
        float left = current.left + (next.left - current.left) * mPositionOffset + mXOffset;
        float right = current.right + (next.right - current.right) * mPositionOffset - mXOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
