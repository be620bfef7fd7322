/*
 * Dialog with one bank-card input row, prefilled from the number passed to start. On confirm it
 * closes and passes the row's string to the caller. The number travels in the arguments bundle,
 * while the callback is held only in a field that start assigns.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;

import com.quatator.newmobilearbitrate.R;

public class InputBankCardDialog extends BaseDialogFragment {
    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    String bankCardNumber;
    Callback confirmCallback;

    public static InputBankCardDialog start(String bankCardNumber, Callback<String> confirmCallback) {
        InputBankCardDialog recognitionHintDialog = new InputBankCardDialog();
        recognitionHintDialog.confirmCallback = confirmCallback;
        Bundle bundle = new Bundle();
        bundle.putString("bankCardNumber", bankCardNumber);
        recognitionHintDialog.setArguments(bundle);
        return recognitionHintDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        // A missing key yields null, which is passed to the row as its initial data.
        bankCardNumber = getArguments().getString("bankCardNumber", null);
        setGravity(Gravity.CENTER);
        rvMain = findView(R.id.rv_main);
        rvMain.setPadding(0,0,0,0);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        adapter.addInputBankCardRow(bankCardNumber, new Callback<String>() {
            @Override
            public void execute(String data) {
                // Dismisses before calling back, so the callback runs while this dialog is already
                // closing.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.execute(data);
                }
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Hides the soft keyboard that the card input may have raised, then lets the base class finish
     * the dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getActivity());
        super.onDismiss(dialog);
    }
}
