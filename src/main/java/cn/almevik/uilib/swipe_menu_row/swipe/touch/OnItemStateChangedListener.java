package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * <p>Callback method to be invoked when the drag or swipe state of an item
 * in a RecyclerView changes.</p>
 *
 * also see {@link ItemTouchHelper#ACTION_STATE_IDLE} and {@link ItemTouchHelper#ACTION_STATE_SWIPE} and
 * {@link ItemTouchHelper#ACTION_STATE_DRAG}
 *
 */
public interface OnItemStateChangedListener {

    /**
     * See {@link ItemTouchHelper#ACTION_STATE_IDLE}.
     */
    int ACTION_STATE_IDLE = 0;

    /**
     * See {@link ItemTouchHelper#ACTION_STATE_SWIPE}.
     */
    int ACTION_STATE_SWIPE = 1;

    /**
     * See {@link ItemTouchHelper#ACTION_STATE_DRAG}.
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * Called when the {@link RecyclerView.ViewHolder} currently communicating with the Callback changes.
     *
     * @param currentHolder  The ViewHolder that is being swiped or dragged.
     * @param actionState One of {@link #ACTION_STATE_IDLE}, {@link #ACTION_STATE_SWIPE} or {@link #ACTION_STATE_DRAG}.
     */
    void onSelectedChanged(RecyclerView.ViewHolder currentHolder, int actionState);
}
