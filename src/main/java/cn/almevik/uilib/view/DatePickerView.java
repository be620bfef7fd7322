/*
 * A wheel picker over a copied list of strings, showing the selected item in the middle with two
 * on each side. Touch moves go through moveBy, which keeps mOffset within half an item and changes
 * mSelected when that limit is crossed. On release, settle animates the offset back to zero, and
 * the listener is told only when the selection differs from the one at ACTION_DOWN. onDraw places
 * and fades each item from mSelected and mOffset alone.
 */
package cn.almevik.uilib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：选中项显示在中间，上下拖动换选中项，松手时选中项变了就通知onSelect
 */
public class DatePickerView extends View {
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int OTHER_COLOR = Color.parseColor("#aaaaaa");
    /**
     * Items shown above and below the selected one.
     */
    private static final int SIDE_COUNT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel height of one row. It drives the measured height, the drag steps and the drawing
     * positions.
     */
    private final float mItemHeight = ScreenUtils.dip2px(36);
    private final float mTextSize = ScreenUtils.dip2px(18);

    private List<String> mData = new ArrayList<>();
    private int mSelected = 0;
    private boolean mCanScroll = true;
    private onSelectListener mSelectListener;

    /**
     * How far the items are drawn below their places, under half an item either way.
     */
    private float mOffset = 0;
    private float mLastY;
    /**
     * The selection when the finger went down, compared on release to decide whether onSelect is
     * called.
     */
    private int mSelectedAtDown;
    /**
     * Held so that a new touch can cancel a settle that is still running.
     */
    private ValueAnimator mAnimator;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * The list is copied. The selection keeps its index, moved into the new range.
     */
    public void setData(List<String> data) {
        mData = new ArrayList<>(data);
        // Clamps the old index into the new list: index 4 with 3 items becomes 2, and an empty
        // list gives 0, which onDraw then skips because it is out of range.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        invalidate();
    }

    /**
     * Selects without notifying the listener.
     */
    public void setSelected(int selected) {
        if (selected >= 0 && selected < mData.size()) {
            mSelected = selected;
            mOffset = 0;
            invalidate();
        }
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, the selected one plus SIDE_COUNT on each side: 36dp × 5 = 180dp, unless
        // the parent's spec limits it.
        int height = (int) (mItemHeight * (SIDE_COUNT * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mData.isEmpty()) {
            // Returning false leaves the gesture to other views when scrolling is off or there is
            // nothing to pick.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                mSelectedAtDown = mSelected;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveBy(event.getY() - mLastY);
                settle();
                // A drag that ends on the item it started on calls no listener.
                if (mSelected != mSelectedAtDown && mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        return true;
    }

    /**
     * Dragging down by more than half an item selects the item above, and up the one below; at
     * either end the list goes no further.
     */
    private void moveBy(float dy) {
        mOffset += dy;
        // Example with a 100px row and selected 3: an offset of 160 becomes 60 with selected 2,
        // then -40 with selected 1. At index 0 the loop stops instead, and the clamp below caps
        // the offset at 50.
        while (mOffset > mItemHeight / 2 && mSelected > 0) {
            mSelected--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
            mSelected++;
            mOffset += mItemHeight;
        }
        // Keeps the invariant that the offset stays within half a row, even at the ends of the
        // list.
        mOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mOffset));
        invalidate();
    }

    /**
     * Slides the selected item back to the middle.
     */
    private void settle() {
        // Runs from the current offset to 0 in 150ms. mSelected does not change here, so the
        // listener check in onTouchEvent can follow at once.
        mAnimator = ValueAnimator.ofFloat(mOffset, 0).setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // One extra row on each side is drawn so a row slides in smoothly while the offset moves.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // Text shrinks and fades with its distance from the middle.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (SIDE_COUNT + 1)));
            mPaint.setTextSize(mTextSize * (1 - 0.4f * distance));
            mPaint.setColor(i == 0 ? SELECTED_COLOR : OTHER_COLOR);
            mPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent puts the text's
            // middle on y.
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }
}
