/*
 * A RecyclerView subclass whose three constructors only forward to RecyclerView, so it behaves
 * like RecyclerView and can be named as its own type in layouts.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 饼图页的列表
 */
public class ScaleRecyclerView extends RecyclerView {

    public ScaleRecyclerView(Context context) {
        super(context);
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
