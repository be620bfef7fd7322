package com.quatator.newmobilearbitrate.commom.view.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * The values 0, 1 and 2 match ItemTouchHelper's ACTION_STATE_IDLE, ACTION_STATE_SWIPE and
 * ACTION_STATE_DRAG, so no translation is needed between them.
 */
public interface OnItemStateChangedListener {

    /**
     * Idle state.
     */
    int ACTION_STATE_IDLE = 0;
    /**
     * Swipe state.
     */
    int ACTION_STATE_SWIPE = 1;
    /**
     * Drag state.
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * Called when the ViewHolder swiped or dragged by the ItemTouchHelper.
     *
     * @param viewHolder The ViewHolder which is selected.
     * @param actionState One of {@link #ACTION_STATE_IDLE},
     *                    {@link #ACTION_STATE_SWIPE} or
     *                    {@link #ACTION_STATE_DRAG}.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
