/*
 * Holds the settings for one menu button and does nothing else; each setter returns this so that
 * settings can be chained. Text colour starts as white, the other fields as 0 or null until set.
 * The Context argument is not kept.
 */
package cn.almevik.uilib.swipe_menu_row.swipe;

import android.content.Context;
import android.graphics.Color;

/**
 * 侧滑菜单的一项：背景、文字、文字颜色和宽高(像素)
 */
public class SwipeMenuItem {
    private int mBackground;
    private String mText;
    private int mTextColor = Color.WHITE;
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
    }

    /**
     * Takes a resource id, not a colour value.
     */
    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId;
        return this;
    }

    public int getBackground() {
        return mBackground;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public String getText() {
        return mText;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * In pixels; 0 means the width was never set.
     */
    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public int getWidth() {
        return mWidth;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }
}
