package cn.almevik.uilib.swipe_menu_row.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu of a row, laid out side by side.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mMenuItems = new ArrayList<>();

    /**
     * The layout and view type name the row that the menu belongs to; the menu needs neither.
     */
    public SwipeMenu(SwipeMenuLayout swipeMenuLayout, int viewType) {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mMenuItems;
    }

    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
