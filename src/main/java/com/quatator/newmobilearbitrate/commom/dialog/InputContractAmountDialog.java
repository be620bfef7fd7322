/*
 * Dialog with one contract-amount input row, prefilled with the amount and message given to start.
 * Confirming closes the dialog and passes the row's string to confirmCallback. Both strings travel
 * through the arguments bundle, while the callback is kept in a field that start sets. dismiss()
 * is overridden so the soft keyboard is hidden first.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.row.InputContractAmountRow;

public class InputContractAmountDialog extends BaseDialogFragment {
    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    String contractAmount;
    String message;
    Callback confirmCallback;
    private InputContractAmountRow inputContractAmountRow;

    public static InputContractAmountDialog start(String contractAmount, String message, Callback<String> confirmCallback) {
        InputContractAmountDialog recognitionHintDialog = new InputContractAmountDialog();
        recognitionHintDialog.confirmCallback = confirmCallback;
        Bundle bundle = new Bundle();
        bundle.putString("contractAmount", contractAmount);
        bundle.putString("message", message);
        recognitionHintDialog.setArguments(bundle);
        return recognitionHintDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        // These keys must match the ones written in start; a missing value becomes null.
        contractAmount = getArguments().getString("contractAmount", null);
        message = getArguments().getString("message", null);
        setGravity(Gravity.CENTER);
        rvMain = findView(R.id.rv_main);
        rvMain.setPadding(0,0,0,0);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        adapter.addInputContractAmountRow(contractAmount, message, new Callback<String>() {
            @Override
            public void execute(String data) {
                // This call goes through the dismiss() override below, so the keyboard is hidden
                // before confirmCallback runs.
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
     * The keyboard is hidden in dismiss() rather than in onDismiss as InputBankCardDialog does. It
     * therefore runs on explicit dismiss calls, such as the confirm path.
     */
    @Override
    public void dismiss() {
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getActivity());
        super.dismiss();
    }
}
