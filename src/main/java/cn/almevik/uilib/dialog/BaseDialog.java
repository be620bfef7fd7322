/*
 * Dialog with an optional content view and a centered window; a back press dismisses it, then runs
 * an optional command.
 */
package cn.almevik.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.almevik.javasupport.utils.Command;

public class BaseDialog extends Dialog {
    /**
     * Optional hook run on back press; null skips it.
     */
    Command backPressed;

    public BaseDialog(@NonNull Context context, View layout, @StyleRes int themeResId) {
        super(context, themeResId);
        if (layout != null) setContentView(layout);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onBackPressed() {
        // Dismisses first, then runs the hook, then lets Dialog handle the key as usual.
        dismiss();
        if (backPressed != null) backPressed.execute();

        super.onBackPressed();
    }

    public void setOnBackPressed(Command cmd) {
        backPressed = cmd;
    }
}
