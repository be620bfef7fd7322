/*
 * Gives PtrFrameLayout a centered gray TextView header, 50 dp high. The header's text follows each
 * state the parent reports: pull, release, refreshing and complete.
 */
package cn.almevik.uilib.cptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.almevik.uilib.view.ScreenUtils;

/**
 * PtrFrameLayout with a text header that tells the pull state.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setHeight(ScreenUtils.dip2px(50));
        mHeaderText.setText("下拉刷新");
        // The header is registered in the constructor, before any inflated child is added, so
        // onViewAdded takes the first other child as content.
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onHeaderStateChanged(int state) {
        // Any other state value leaves the text as it is.
        switch (state) {
            case STATE_PULL:
                mHeaderText.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                mHeaderText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            case STATE_COMPLETE:
                mHeaderText.setText("刷新完成");
                break;
        }
    }
}
