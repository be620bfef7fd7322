package cn.almevik.uilib.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes and dp conversion from the display metrics, so no context is needed.
 */
public class ScreenUtils {

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 1.5dp at density 3 gives 5px.
     */
    public static int dip2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为0
     */
    public static int getStatusHeight() {
        return getSystemDimension("status_bar_height");
    }

    /**
     * 底部虚拟导航栏高度，取不到时为0
     */
    public static int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    private static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Measures the view as large as its content wants, so the size is known before layout.
     */
    public static Rect getMeasuredSize(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
