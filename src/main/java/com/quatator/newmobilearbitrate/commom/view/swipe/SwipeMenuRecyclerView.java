package com.quatator.newmobilearbitrate.commom.view.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of swipe rows. Each row (SwipeMenuLayout) handles its own swipe, taking the gesture
 * from the list once it moves sideways.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
