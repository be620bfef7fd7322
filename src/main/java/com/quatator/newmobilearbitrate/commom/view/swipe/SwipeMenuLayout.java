package com.quatator.newmobilearbitrate.commom.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI library's swipe row layout under this package's name (layout itme_swipe_list).
 */
public class SwipeMenuLayout extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuLayout {

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
