package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * An interface to notify an adapter about the move events.
 */
public interface OnItemMoveListener {

    /**
     * Called when an item is moved.
     * @param srcHolder  The RecyclerView ViewHolder representing the item being moved.
     * @param targetHolder The RecyclerView ViewHolder currently occupying the target position.
     * @return True if the item has been moved.
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * Called when an item is moved out.
     * @param currentHolder the RecyclerView ViewHolder.
     */
    void onItemDismiss(RecyclerView.ViewHolder currentHolder);
}
