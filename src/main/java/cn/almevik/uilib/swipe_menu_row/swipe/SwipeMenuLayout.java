/*
 * Places the content at the row's own bounds and the menus just beyond its left and right edges,
 * then reveals a menu by scrolling the whole layout: a positive scrollX shows the right menu, a
 * negative one the left. onInterceptTouchEvent records the down point and decides whether to take
 * the gesture from the children; startDragIfSideways starts a drag once the motion is mostly
 * horizontal and past the touch slop; onTouchEvent follows the drag and, on release, animates to
 * open or closed through animateScrollTo. The down point, mDragging and mCloseOnUp are shared by
 * both touch paths and reset on each ACTION_DOWN.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.almevik.uilib.R;

/**
 * 侧滑菜单的行：内容(swipe_content)左右拖动，露出左边(swipe_left)或右边(swipe_right)的菜单。
 * 松手时拖出超过菜单一半就打开，否则合上；菜单打开时点内容只合上菜单。
 * <p>
 * It must be the root of the row's layout, so that it is the item view that takes the row's
 * clicks.
 */
public class SwipeMenuLayout extends FrameLayout {
    private View mContentView;
    private View mLeftMenu;
    private View mRightMenu;
    /**
     * Distance the finger must travel before a move counts as a drag and not a tap.
     */
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;

    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mDragging;
    /**
     * Set when a touch lands on the content of an open row; the whole gesture then only closes the
     * menu.
     */
    private boolean mCloseOnUp;
    /**
     * The single running scroll animation; every new touch or animation cancels it first so two
     * never fight over scrollX.
     */
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(R.id.swipe_content);
        mLeftMenu = findViewById(R.id.swipe_left);
        mRightMenu = findViewById(R.id.swipe_right);
    }

    /**
     * Closing swipe also closes an open menu at once.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            cancelAnimation();
            scrollTo(0, 0);
        }
    }

    public boolean isMenuOpen() {
        // A row scrolled part way also counts as open.
        return getScrollX() != 0;
    }

    public void smoothCloseMenu() {
        animateScrollTo(0);
    }

    private int getLeftMenuWidth() {
        return mLeftMenu != null ? mLeftMenu.getMeasuredWidth() : 0;
    }

    private int getRightMenuWidth() {
        return mRightMenu != null ? mRightMenu.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mContentView.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The menus are as tall as the row and as wide as their buttons.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // UNSPECIFIED width lets each menu take the natural width of its buttons.
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View menu : new View[]{mLeftMenu, mRightMenu}) {
            if (menu != null) {
                menu.measure(menuWidthSpec, menuHeightSpec);
            }
        }
    }

    /**
     * The menus lie outside the row, left and right of the content; scrolling shows them.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        if (mLeftMenu != null) {
            mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, mLeftMenu.getMeasuredHeight());
        }
        if (mRightMenu != null) {
            // Example: width 1080 and a 300 px right menu place it at 1080..1380, fully shown at
            // scrollX 300.
            mRightMenu.layout(width, 0, width + mRightMenu.getMeasuredWidth(), mRightMenu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the animation lets the finger catch the row at its current scroll.
                cancelAnimation();
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mDragging = false;
                // A touch on the content of an open row only closes the menu.
                float x = ev.getX() + getScrollX();
                mCloseOnUp = isMenuOpen() && x >= 0 && x <= getWidth();
                // Returning true takes the gesture from the children at once, so the content's own
                // views get no click.
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(ev);
        }
        return false;
    }

    private boolean startDragIfSideways(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && mSwipeEnable && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mCloseOnUp = false;
            // Stops the parent list from taking the gesture as a vertical scroll once the row owns
            // it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    /**
     * The row itself takes clicks (it is the item view); a drag cancels the pending click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mCloseOnUp) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mCloseOnUp = false;
                smoothCloseMenu();
            }
            // Every event of the close-only gesture is consumed, so neither a drag nor a click can
            // start.
            return true;
        }
        // A drag found here started on the row itself, so a copy of the event turned into CANCEL
        // is sent to the row's default handling to drop its pending press and click.
        if (action == MotionEvent.ACTION_MOVE && !mDragging && startDragIfSideways(event)) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mDragging) {
            // Claiming ACTION_DOWN while swipe is on keeps later MOVE events coming even if the
            // row is not clickable.
            return super.onTouchEvent(event) || (action == MotionEvent.ACTION_DOWN && mSwipeEnable);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The row follows the finger from the scroll it had at touch-down. Example:
                // mDownScrollX 0, down at 500, now at 400 gives scrollX 100, showing 100 px of the
                // right menu, clamped to the range from minus the left menu width to the right
                // menu width.
                int scrollX = (int) (mDownScrollX - (event.getX() - mDownX));
                scrollTo(Math.max(-getLeftMenuWidth(), Math.min(getRightMenuWidth(), scrollX)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int endX = getScrollX();
                // Opens only past half of the menu width. Example: a 300 px right menu opens when
                // released at 160 and closes at 140.
                if (endX > 0 && endX > getRightMenuWidth() / 2) {
                    animateScrollTo(getRightMenuWidth());
                } else if (endX < 0 && endX < -getLeftMenuWidth() / 2) {
                    animateScrollTo(-getLeftMenuWidth());
                } else {
                    animateScrollTo(0);
                }
                break;
        }
        return true;
    }

    private void animateScrollTo(int x) {
        cancelAnimation();
        // Runs from the current scroll to the target over 200 ms, setting scrollX on each frame.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
