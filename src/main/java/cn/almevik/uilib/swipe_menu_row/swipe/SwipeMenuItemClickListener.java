/*
 * Receives button clicks from an open SwipeMenuView; the bridge gives the row's position and can
 * close the menu.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
