package com.quatator.newmobilearbitrate.commom.view.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Data-side callbacks for drag reordering and swipe dismissal. Each implementation must change the
 * underlying list and also notify the adapter. Otherwise the RecyclerView's positions drift away
 * from the data, and later moves hit the wrong items.
 */
public interface OnItemMoveListener {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param srcHolder  the ViewHolder for the view being dragged. Calling
     *                   {@link RecyclerView.ViewHolder#getAdapterPosition()} will return
     *                   the previous position of the item.
     * @param destHolder the ViewHolder for the view being dragged over. Calling
     *                   {@link RecyclerView.ViewHolder#getAdapterPosition()} will return
     *                   the current position of the item.
     * @return True, if the item has been moved to the adapter's new position.
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder destHolder);

    /**
     * Item data is moved at or above threshold velocity in a direction.<br/>
     * <br/>
     * Implementations should remove the item from the underlying dataSource or change the
     * position. Remember to call the
     * {@link RecyclerView.Adapter#notifyItemRemoved(int)} or
     * {@link RecyclerView.Adapter#notifyItemMoved(int, int)}.
     *
     * @param srcHolder the ViewHolder has been dismissed.
     * @see RecyclerView.Adapter#notifyItemRemoved(int)
     */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
