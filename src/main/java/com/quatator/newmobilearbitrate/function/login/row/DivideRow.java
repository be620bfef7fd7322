/*
 * Builds a plain divider row for a recycler list whose row data is the background color as an int.
 * The view is created once at the configured height, and each bind reapplies height and color so
 * recycled views match this row.
 */
package com.quatator.newmobilearbitrate.function.login.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

public class DivideRow extends RecyclerRow<Integer> {

    int height;

    /**
     * Defaults to a light grey color and a 12dp height converted to pixels.
     */
    public DivideRow(Context context,int type) {
        this(context, Color.parseColor("#f5f5f5"), ScreenUtils.dip2px(12),type);
    }

    public DivideRow(Context context, Integer data, int height, int type) {
        super(context, data,type);
        this.height = height;
    }

    @Override
    public View onCreateView() {
        View v = new View(getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return v;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Height is reset on bind as well, because a recycled view may have been sized by another
        // divider row.
        view.getLayoutParams().height = height;
        view.setBackgroundColor(getData());
        return view;
    }
}
