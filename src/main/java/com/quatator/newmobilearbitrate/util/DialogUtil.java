/*
 * Static helpers that build and show platform dialogs: two-button alerts with or without a title,
 * a one-button alert, time and date pickers, and dialogs that hold a caller-supplied input view.
 * Each helper shows the dialog itself and then enlarges the button text. That resizing comes after
 * showing, because the dialog only creates its buttons when it is shown.
 */
package com.quatator.newmobilearbitrate.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.almevik.javasupport.utils.StringUtils;

public class DialogUtil {

    /**
     * Button text size; TextView.setTextSize treats a bare float as scaled pixels.
     */
    private static final float alertDialogButtonSize = 18f;

    /**
     * The right-hand text and listener go to the positive button, and the left-hand ones to the
     * negative button; tapping either button dismisses the dialog after its listener runs.
     */
    public static void showCustomAlertDialog(Context context, String dialogTitle, String message,
                                             String rightText, String leftText,
                                             DialogInterface.OnClickListener rightClickListener,
                                             DialogInterface.OnClickListener leftClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setMessage(message)
                .setNegativeButton(leftText, leftClickListener)
                .setPositiveButton(rightText, rightClickListener)
                .create();
        dialog.show();

        // getButton only returns the buttons once the dialog has been shown, so this sizing must
        // stay after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    public static void showNoTieleCustomAlertDialog(Context context, String message,
                                                    String rightText, String leftText,
                                                    DialogInterface.OnClickListener rightClickListener,
                                                    DialogInterface.OnClickListener leftClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, leftClickListener)
                .setPositiveButton(rightText, rightClickListener)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
        // Unlike the titled variant, a tap outside this dialog does not close it; the back key
        // still can, because cancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void showSingleCustomAlertDialog(Context context, String dialogTitle, String message,
                                                   String okButtonText, DialogInterface.OnClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okButtonText, clickListener)
                .create();
        // The title is set only when it is non-empty, so a null or empty title leaves the dialog
        // without one.
        if (StringUtils.notNullOrEmpty(dialogTitle)) {
            dialog.setTitle(dialogTitle);
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    public static void showTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minute,
                                            boolean is24HourView) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, hourOfDay, minute, is24HourView);
        // The picker is passed as its own click listener, so pressing this relabelled button makes
        // the picker report the chosen time to listener.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", timePickerDialog);
        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, monthOfYear, dayOfMonth);
        // As with the time picker, the dialog handles its own positive click and forwards the
        // chosen date to listener.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", datePickerDialog);
        datePickerDialog.show();
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);

    }

    /*
      * 单一EditText对话框
      * */
    public static void showEditTextDialog(Context context, EditText editText, String title,
                                          DialogInterface.OnClickListener onClickListener,
                                          DialogInterface.OnClickListener cancelButton,
                                          String okButton, String cancelButtonText) {
        // Builder.show creates and shows the dialog in one step, so the buttons already exist when
        // they are resized below.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setView(editText)
                .setPositiveButton(okButton, onClickListener)
                .setNegativeButton(cancelButtonText, cancelButton)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }


    /*
     * 两个EditText对话框
     * */
    public static void showTwoEditTextDialog(Context context, View editTextView, String title,
                                             DialogInterface.OnClickListener onClickListener,
                                             DialogInterface.OnClickListener cancelButton,
                                             String okButton, String cancelButtonText) {
        // The title is shown as message text above the caller's view rather than in a title bar.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setView(editTextView)
                .setPositiveButton(okButton, onClickListener)
                .setNegativeButton(cancelButtonText, cancelButton)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }
}
