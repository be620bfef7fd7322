/*
 * Spacer row whose data is its background color, with a fixed height. The short constructor uses
 * light grey and 12dp converted to pixels. onCreateView makes a plain full-width View, and getView
 * reapplies the height and color so a recycled spacer takes on this row's values.
 */
package com.quatator.mobilearbitrateoa.commom.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

public class DivideRow extends RecyclerRow<Integer> {

    int height;

    public DivideRow(Context c, int viewType) {
        this(c, Color.parseColor("#f5f5f5"),ScreenUtils.dip2px(12),viewType);

    }

    public DivideRow(Context c, Integer color, int height , int viewType) {
        super(c, color, viewType);
        this.height = height;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The layout params come from onCreateView, so a spacer view built elsewhere without them
        // would fail here.
        view.getLayoutParams().height = height;
        view.setBackgroundColor(getData());
        return view;
    }

    @Override
    public View onCreateView() {
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

}
