/*
 * Callback that receives a SwipeMenuBridge when a swipe menu item is clicked.
 */
package com.quatator.newmobilearbitrate.commom.view.swipe;

public interface SwipeMenuItemClickListener {
    /**
     * 点击Item
     */
    void onItemClick(SwipeMenuBridge menuBridge);
}
