/*
 * Static helpers that change the status bar of an activity's window. setTransparent lets the
 * layout run under a see-through bar, and the two text methods set or clear the light-status-bar
 * flag that picks dark or light icons. Each method reads the decor view's current visibility flags
 * and changes only its own bits, so the calls can come in any order.
 */
package cn.almevik.uilib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容画到状态栏下面）和状态栏字体的深浅
 */
public class StatusBarUtil {

    /**
     * The window's content reaches under a transparent status bar; a root view with
     * fitsSystemWindows keeps its children below it and shows its own background there.
     */
    public static void setTransparent(Activity activity) {
        // Below Lollipop nothing is changed, since setStatusBarColor only exists from that level
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag is added, because the
        // transparent color set next only shows when both hold.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏字体为深色，只有6.0以上支持
     */
    public static void setStatusBarBlackText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏字体为浅色(白色)
     */
    public static void setStatusBarWhiteText(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Clearing with & ~ keeps every other bit, including the layout flags that
            // setTransparent set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
