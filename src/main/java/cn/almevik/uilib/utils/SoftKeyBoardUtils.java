/*
 * Detects, shows and hides the soft keyboard for an Activity or a View. Detection compares the
 * decor view's height with the bottom of the window's visible frame. The Activity overloads change
 * the window's soft input mode, while the View overloads and the dialog variant go through
 * InputMethodManager.
 */
package cn.almevik.uilib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.almevik.androidsupport.utils.CommonLogUtils;

public class SoftKeyBoardUtils {
    /**
     * 判断软键盘是否弹出的方法，
     */
    public static boolean isShowSoftKeyBoard(Activity act) {
        // 获取当前根视图在屏幕上显示的大小
        Window window = act.getWindow();
        // Before the decor view is laid out its height is 0, so the estimate is never above a
        // quarter and the result is false.
        int screenHeight = window.getDecorView().getHeight();
        Rect rect = new Rect();
        window.getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        CommonLogUtils.logD("screenHeight::"
                + screenHeight + ",rect.bottom::" + rect.bottom);
        // The estimate is the decor height minus the bottom of the visible frame. With a decor
        // height of 1920 and a bottom of 1100, it gives 820. Gaps of a quarter of the decor
        // height or less, such as a navigation bar, count as no keyboard.
        int keyBoardHeight = screenHeight - rect.bottom;
        if (keyBoardHeight > screenHeight / 4) {
            return true;
        }
        return false;
    }

    public static void hideSoftKeyBoard(Activity act) {
        if (act != null) {
            Window window = act.getWindow();
            if (window != null) {
                // 隐藏输入法
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    public static void hideSoftKeyBoardFromDialog(Activity act) {
        if (act != null) {
            // toggleSoftInput flips the current state, so it is only called when the keyboard
            // looks shown; otherwise the toggle would open it.
            if (isShowSoftKeyBoard(act)) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) act.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * 隐藏view所在窗口的输入法
     */
    public static void hideSoftKeyBoard(View view1) {
        if (view1 != null) {
            InputMethodManager imm = (InputMethodManager) view1.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // Uses the window token of the given view, so the keyboard hidden is the one for that
            // view's window.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        view1.getWindowToken(), 0);
            }
        }
    }

    /**
     * 切换弹出键盘
     */
    public static void showSoftKeyBoard(View view) {
        if (view != null) {
            // toggleSoftInput flips the state, so if the keyboard is already open this call closes
            // it.
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // 强制显示输入法
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showSoftKeyBoard(Activity act) {
        if (act != null) {
            Window window = act.getWindow();
            // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains
            // focus, not only now.
            if (window != null) {
                // 弹出输入法
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }
}
