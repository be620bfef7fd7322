package com.quatator.newmobilearbitrate.commom.view.swipe.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    /**
     * These are bit flags that can be combined with OR. For example, UP | DOWN = 0x003 allows
     * vertical movement only, and INVALID (0) allows none.
     */
    int INVALID = 0x000;
    int UP = 0x001;
    int DOWN = 0x002;
    int LEFT = 0x004;
    int RIGHT = 0x008;

    /**
     * Returns the flag for drag movement.
     *
     * @param viewHolder The ViewHolder for which the movement information is necessary.
     * @return flags specifying the allowed direction for movement.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Returns the flag for swipe movement.
     *
     * @param viewHolder The ViewHolder for which the movement information is necessary.
     * @return flags specifying the allowed direction for movement.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
