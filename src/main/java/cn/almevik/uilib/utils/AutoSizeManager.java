/*
 * Scales pixel sizes, margins and font sizes by screen-dependent ratios and rewrites View layout
 * params. get() returns an instance whose width ratio is screen width / 1366 and height ratio is
 * (screen height minus navigation bar) / 704; getFull() divides the full height by 770 instead.
 * Both instances are built once, when the class loads, from ScreenUtils values at that time.
 */
package cn.almevik.uilib.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.view.ScreenUtils;

/**
 * 自动适应布局工具类
 *
 */

public class AutoSizeManager {
    private static final AutoSizeManager INSTANCE = new AutoSizeManager();
    private static final AutoSizeManager FULLINSTANCE = new AutoSizeManager(ScreenUtils.getScreenWidth() / 1366F,ScreenUtils.getScreenHeight() / 770F);
    private float m_widthRatio;
    private float m_heightRatio;

    public static AutoSizeManager getFull(){
        return FULLINSTANCE;
    }

    public static AutoSizeManager get(){
        return INSTANCE;
    }

    public AutoSizeManager(){
        m_widthRatio = ScreenUtils.getScreenWidth() / 1366F;
        m_heightRatio = (ScreenUtils.getScreenHeight()-ScreenUtils.getNavigationBarHeight()) / 704F;
    }

    public AutoSizeManager(float widthRatio,float heightRatio){
        m_heightRatio = heightRatio;
        m_widthRatio = widthRatio;
    }

    public int getAutoFontSize(int font){
        // Example: with a ratio of 500 or less, a font of 20 becomes 20 * 3 / 5 = 12, and 7
        // becomes 4 by integer division; above 500 it is returned unchanged.
        boolean bIsDoubleScreen = (ScreenUtils.getScreenHeight() / ScreenUtils.getDensity()) > 500;
        return bIsDoubleScreen ? font : font * 3 / 5;
    }

    public int getAutoFontSizeByHeightRatio(int font){
        boolean bIsDoubleScreen = (ScreenUtils.getScreenHeight() / ScreenUtils.getDensity()) > 500;
        // Divides by density as well as multiplying by the height ratio, unlike
        // getAutoResizeHeight.
        return bIsDoubleScreen ? font : (int) (font * m_heightRatio / ScreenUtils.getDensity());
    }

    public int getAutoResizeWidth(int width){
        // Truncates toward zero: a ratio of 0.75 turns 101 into 75.
        return (int) (m_widthRatio * width);
    }

    public int getAutoResizeHeight(int height){
        return (int) (m_heightRatio * height);
    }

    public void resetMargin(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // A View with no layout params, or with params that carry no margins, is left unchanged.
        if(view == null||view.getLayoutParams()==null){
            return;
        }
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams layout = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            layout.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            view.setLayoutParams(layout);
        }
    }

    public void resetSize(View view, int width, int height) {
        if(view == null||view.getLayoutParams()==null){
            return;
        }
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void positionSameAs(Activity act, View view, View origin) {
        int[] position = new int[2];
        origin.getLocationInWindow(position);
        ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
        // view must have no parent yet; addView throws otherwise.
        vg.addView(view);
        resetSize(view,origin.getMeasuredWidth(),origin.getMeasuredHeight());
        resetMargin(view,position[0],position[1],0,0);
    }
}
