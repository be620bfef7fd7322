package com.quatator.newmobilearbitrate.commom.view.swipe;

/**
 * The UI library's swipe menu, under the name that this package's creator takes.
 */
public class SwipeMenu extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu {

    public SwipeMenu(SwipeMenuLayout swipeMenuLayout, int viewType) {
        super(swipeMenuLayout, viewType);
    }
}
