package cn.almevik.uilib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.cptr.loadmore.OnLoadMoreListener;
import cn.almevik.uilib.cptr.recyclerview.RecyclerAdapterWithHF;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * 下拉刷新，上拉加载更多。
 * <p>
 * The content is the child that the layout gives it. Pulling it down from its top past the header's
 * height and letting go starts a refresh, shown until refreshComplete. With load more enabled,
 * a RecyclerView in the content whose adapter is a RecyclerAdapterWithHF gets a footer; scrolling
 * to the end or clicking the footer loads more, until loadMoreComplete.
 */
public class PtrFrameLayout extends ViewGroup {
    protected static final int STATE_PULL = 1;
    protected static final int STATE_RELEASE = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_COMPLETE = 4;

    /**
     * The content moves half as far as the finger.
     */
    private static final float RESISTANCE = 0.5f;

    private View mHeaderView;
    private View mContent;
    private PtrDefaultHandler mPtrHandler;
    private final int mTouchSlop;

    private int mOffset = 0;
    private ValueAnimator mAnimator;
    private boolean mRefreshing = false;

    private float mDownX;
    private float mDownY;
    private boolean mDragging = false;
    private boolean mHorizontalMoved = false;
    private boolean mDisableWhenHorizontalMove = false;

    private boolean mLoadMoreEnable = false;
    private boolean mLoadingMore = false;
    private boolean mHasMore = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView mRecyclerView;
    private TextView mFooterView;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Called once, by the subclass that brings the header, before the content is added.
     */
    protected void setHeaderView(View header) {
        mHeaderView = header;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The first child other than the header is the content.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeaderView) {
            mContent = child;
        }
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mPtrHandler = handler;
    }

    /**
     * With true, a gesture that first moves sideways (e.g. opening a swipe menu) never pulls.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the header and starts the refresh at once, as a full pull would.
     */
    public void autoRefresh() {
        if (mRefreshing) {
            return;
        }
        startRefresh();
    }

    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        onHeaderStateChanged(STATE_COMPLETE);
        animateOffsetTo(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        onHeaderStateChanged(STATE_REFRESHING);
        animateOffsetTo(getHeaderHeight());
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Subclasses show the state in their header.
     */
    protected void onHeaderStateChanged(int state) {
    }

    private int getHeaderHeight() {
        return mHeaderView != null ? mHeaderView.getMeasuredHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mHorizontalMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mHorizontalMoved) {
                    break;
                }
                if (mDisableWhenHorizontalMove && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMoved = true;
                    break;
                }
                if (dy > mTouchSlop && !mRefreshing && mContent != null && mPtrHandler != null
                        && mPtrHandler.checkCanDoRefresh(this, mContent)) {
                    mDragging = true;
                    mDownY = ev.getY() - mTouchSlop;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture that no child takes comes here whole, and may still turn into a pull.
        if (!mDragging && !onInterceptTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) (Math.max(0, event.getY() - mDownY) * RESISTANCE));
                onHeaderStateChanged(mOffset >= getHeaderHeight() ? STATE_RELEASE : STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= getHeaderHeight() && getHeaderHeight() > 0) {
                    startRefresh();
                } else {
                    animateOffsetTo(0);
                }
                break;
        }
        return true;
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // A pending layout pass places the children itself; laying them out now would drop the
        // layout that a child such as a list has asked for.
        if (!isLayoutRequested()) {
            layoutChildren();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // An autoRefresh before the first measure had no header height to move to.
        if (mRefreshing && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = getHeaderHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * The header sits just above the content, both moved down by the pull offset.
     */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int headerTop = top + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left + lp.leftMargin, headerTop, left + lp.leftMargin + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin + mOffset;
            mContent.layout(contentLeft, contentTop, contentLeft + mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /* ************** 加载更多 ************** */

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Call after the content's RecyclerView has its adapter.
     */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (mRecyclerView == null) {
            mRecyclerView = findRecyclerView(mContent);
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
            mFooterView = new TextView(getContext());
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setTextColor(Color.GRAY);
            mFooterView.setMinHeight(ScreenUtils.dip2px(44));
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
        updateFooter();
    }

    /**
     * Ends a load; with hasMore false nothing more is loaded and the footer goes away until a
     * later call passes true.
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        updateFooter();
    }

    private void loadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mOnLoadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        mFooterView.setText(mLoadingMore ? "正在加载..." : "点击或上拉加载更多");
        if (mRecyclerView.getAdapter() instanceof RecyclerAdapterWithHF) {
            ((RecyclerAdapterWithHF) mRecyclerView.getAdapter()).setFooter(mLoadMoreEnable && mHasMore ? mFooterView : null);
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
