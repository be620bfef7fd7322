/*
 * Adapts the UI library's swipe menu view to this package's menu, layout and listener types, and
 * takes the row position from the app's row holder.
 */
package com.quatator.newmobilearbitrate.commom.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.quatator.newmobilearbitrate.commom.adapter.row.SwipeListRow;

/**
 * The UI library's swipe menu view, taking this package's listener and the app's row holder.
 */
public class SwipeMenuView extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuView {
    private SwipeListRow.ViewHolder mViewHolder;

    public SwipeMenuView(Context context) {
        super(context);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void createMenu(SwipeMenu swipeMenu, SwipeMenuLayout swipeMenuLayout, final SwipeMenuItemClickListener listener, int direction) {
        // A null listener is passed on as null; otherwise each library click is wrapped in this
        // package's bridge before it reaches the listener.
        super.createMenu(swipeMenu, swipeMenuLayout, listener == null ? null : new cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuBridge menuBridge) {
                listener.onItemClick(new SwipeMenuBridge(menuBridge));
            }
        }, direction);
    }

    public void bindViewHolder(SwipeListRow.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    @Override
    protected int getAdapterPosition() {
        // Reads the position from the holder set by bindViewHolder, so binding has to happen
        // before the library asks for a position.
        return mViewHolder.getMyPosition();
    }
}
