/*
 * Builds an alert dialog for a refused permission. One button only closes the dialog, and the
 * other also opens this app's system settings page. Each runs an optional listener of the caller
 * afterwards. The dialog is created but not shown, so the caller must show it.
 */
package cn.almevik.uilib.zxing.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝时的提示
 */
public class PermissionUtils {

    /**
     * rightBtStr dismisses and then calls positiveClk if given; leftBtStr opens this app's
     * settings page and then calls negativeClk if given.
     */
    public static Dialog createNoPermissionDialogue(final Context context, String title, String content,
                                                    String leftBtStr, String rightBtStr,
                                                    final DialogInterface.OnClickListener positiveClk,
                                                    final DialogInterface.OnClickListener negativeClk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(content);
        // The right-hand label becomes the positive button and the left-hand one the negative
        // button.
        builder.setPositiveButton(rightBtStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (positiveClk != null) {
                    positiveClk.onClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton(leftBtStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A package URI built from the context's own package name makes the settings
                // screen open on this app's details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // NEW_TASK lets a non-Activity context start the settings activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Settings are launched before the dialog closes, and the caller's listener runs
                // last.
                dialog.dismiss();
                if (negativeClk != null) {
                    negativeClk.onClick(dialog, which);
                }
            }
        });
        return builder.create();
    }
}
