package cn.almevik.uilib.swipe_menu_row.swipe;

/**
 * What a menu item click hands on: the row's position, and a way to close its menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout mSwipeMenuLayout;
    private final int mAdapterPosition;

    public SwipeMenuBridge(SwipeMenuLayout swipeMenuLayout, int adapterPosition) {
        mSwipeMenuLayout = swipeMenuLayout;
        mAdapterPosition = adapterPosition;
    }

    protected SwipeMenuBridge(SwipeMenuBridge bridge) {
        this(bridge.mSwipeMenuLayout, bridge.mAdapterPosition);
    }

    public void closeMenu() {
        mSwipeMenuLayout.smoothCloseMenu();
    }

    /**
     * The row's position when it was last bound.
     */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }
}
