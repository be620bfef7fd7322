package cn.almevik.uilib.cptr;

import android.view.View;

/**
 * Decides whether a pull may start a refresh, and starts the refresh. By default a pull
 * refreshes only when the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !content.canScrollVertically(-1);
    }

    /**
     * The refresh is shown until frame.refreshComplete() is called.
     */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
