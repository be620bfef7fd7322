/*
 * Fills a row's left and right SwipeMenu with items, chosen by the row's view type.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
