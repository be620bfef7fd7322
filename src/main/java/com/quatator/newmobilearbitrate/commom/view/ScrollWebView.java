/*
 * WebView that sorts each scroll change into reaching the end, being at the top, or an ordinary
 * scroll, and passes it to one listener; with no listener set only the normal WebView handling
 * runs.
 */
package com.quatator.newmobilearbitrate.commom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动到顶部、底部的WebView
 */
public class ScrollWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // 网页内容高度（按当前缩放）
        float contentHeight = getContentHeight() * getScale();
        // 当前可见区域的底部
        float currentHeight = getHeight() + getScrollY();
        // The end is checked first, so a page shorter than the view reports onPageEnd rather than
        // onPageTop; e.g. content height 1000 at scale 2 is 2000, and a view 800 high scrolled by
        // 1200 also reaches 2000, a difference of 0, under 1.
        if (contentHeight - currentHeight < 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
