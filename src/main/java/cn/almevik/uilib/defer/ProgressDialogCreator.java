package cn.almevik.uilib.defer;

import android.content.Context;

import cn.almevik.uilib.view.dialog.ProgressDialog;

/**
 * Creates the dialog that LoadingProgressDialog shows; null means the plain ProgressDialog.
 */
public interface ProgressDialogCreator {
    ProgressDialog createProgressDialog(Context context, boolean cancelable, String msg);
}
