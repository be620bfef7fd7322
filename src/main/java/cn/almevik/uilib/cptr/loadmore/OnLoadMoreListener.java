package cn.almevik.uilib.cptr.loadmore;

/**
 * Called when the list is scrolled to its end or its footer is clicked, while more can be
 * loaded. The caller ends the load with PtrFrameLayout.loadMoreComplete.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
