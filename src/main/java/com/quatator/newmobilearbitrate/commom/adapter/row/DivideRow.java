/*
 * Draws a plain full-width divider whose row data is the background colour int and whose height is
 * given in pixels; the short constructor uses #f5f5f5 and dip2px(1).
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

public class DivideRow extends RecyclerRow<Integer> {
    int height;

    public DivideRow(Context context, int index) {
        this(context, Color.parseColor("#f5f5f5"), ScreenUtils.dip2px(1), index);
    }

    public DivideRow(Context context, Integer data, int height, int index) {
        super(context, data, index);
        this.height = height;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Height and colour are applied on every bind, since onCreateView sets only the height and
        // never the colour.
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
