package com.quatator.newmobilearbitrate.commom.view.swipe;

/**
 * The UI library's menu click bridge, handed to this package's SwipeMenuItemClickListener.
 */
public class SwipeMenuBridge extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge {

    SwipeMenuBridge(cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge bridge) {
        super(bridge);
    }
}
