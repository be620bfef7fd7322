/*
 * Static helpers that show a TitleMessageSomeButtonDialog with a message and one or two buttons.
 * Each method creates a fresh TitleMessageButtonsBean and builds the dialog from it. It then adds
 * button beans whose listeners close the dialog and, if a callback was given, run it. Finally it
 * sets the message and shows the dialog through the activity's support fragment manager. The
 * context must be a FragmentActivity, because every method casts it to one to reach
 * getSupportFragmentManager; any other Context throws ClassCastException.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.almevik.javasupport.utils.Callback;

import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;

public class DialogUtils {

    /**
     * One button labelled "确定" (confirm) that only closes the dialog; nothing is reported back to
     * the caller.
     */
    public static void showHintDialog(Context context, String message) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created before the buttons are added because each click listener captures
        // this local to dismiss it. The buttons and message go into the same bean afterwards,
        // before show() is called.
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * The same single-button dialog, but the click also calls callback.execute with the displayed
     * message string. A null callback just closes the dialog.
     */
    public static void showHintDialog(Context context, String message, Callback callback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback, so a callback that opens another dialog
                // does so while this one is already closing.
                titleMessageSomeButtonDialog.dismiss();
                if (callback != null) {
                    callback.execute(message);
                }
            }
        }));
        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Adds two buttons. "取消" (cancel) only closes the dialog. "重新输入" (re-enter) closes it and
     * calls callback.execute(null), so the callback receives null, not the message.
     */
    public static void showHintTwoButtonDialog(Context context, String message, Callback callback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("重新输入", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (callback != null) {
                    callback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Like the previous overload, except the right button's label comes from rightText and the
     * cancel button also reports through leftCallback. Both callbacks receive null, and either may
     * be null.
     */
    public static void showHintTwoButtonDialog(Context context, String message, Callback leftCallback, String rightText, Callback callback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (leftCallback != null) {
                    leftCallback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean(rightText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (callback != null) {
                    callback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * A variant with a caller-chosen right label and a cancel button that only closes. When the
     * right button is pressed, the callback receives null.
     */
    public static void showHintTwoButtonDialog(Context context, String message, String rightText, Callback callback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean(rightText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (callback != null) {
                    callback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Scan prompt: the first button, "不扫描" (do not scan), runs cancleCallback, and the second,
     * "去扫描" (go scan), runs confirmCallback. Both callbacks get null and are null-checked.
     */
    public static void showScanCodeConfirmDialog(Context context, String message, Callback cancleCallback, Callback confirmCallback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("不扫描", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (cancleCallback != null) {
                    cancleCallback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("去扫描", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (confirmCallback != null) {
                    confirmCallback.execute(null);
                }
            }
        }));

        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Scan result prompt. "重新扫码" (scan again) is wired to cancleCallback and "下一步" (next) to
     * confirmCallback, each called with null after the dialog is dismissed.
     */
    public static void showScanCodeResultDialog(Context context, String message, Callback cancleCallback, Callback confirmCallback) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // Unlike the other helpers, this one uses the start overload that also takes the int 3,
        // whose handling lives inside TitleMessageSomeButtonDialog.
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(3, titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("重新扫码", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (cancleCallback != null) {
                    cancleCallback.execute(null);
                }
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("下一步", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                if (confirmCallback != null) {
                    confirmCallback.execute(null);
                }
            }
        }));

        titleMessageButtonsBean.setMessage(message);
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

}
