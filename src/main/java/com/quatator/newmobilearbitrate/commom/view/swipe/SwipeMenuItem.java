package com.quatator.newmobilearbitrate.commom.view.swipe;

import android.content.Context;

/**
 * The UI library's swipe menu item; its setters return this type so that a chain of them can be
 * assigned to it.
 */
public class SwipeMenuItem extends cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    @Override
    public SwipeMenuItem setBackground(int resId) {
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setText(String text) {
        super.setText(text);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
