/*
 * Bottom-anchored dialog showing a recognition hint message with a pass action and a no-pass
 * action. Each action closes the dialog and then runs the matching callback given to start. The
 * message travels in the arguments bundle, while the two callbacks are held in fields.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.newmobilearbitrate.R;

public class RecognitionHintDialog extends BaseDialogFragment {
    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    private String message;
    Callback passCallback;
    Callback noPassCallback;
    /**
     * Returned by isCancelable(); it starts false and nothing shown here changes it.
     */
    boolean isCancelable = false;

    public static RecognitionHintDialog start(String message, Callback passCallback, Callback noPassCallback) {
        RecognitionHintDialog recognitionHintDialog = new RecognitionHintDialog();
        recognitionHintDialog.passCallback = passCallback;
        recognitionHintDialog.noPassCallback = noPassCallback;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        recognitionHintDialog.setArguments(bundle);
        return recognitionHintDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        message = getArguments().getString("message", null);
        // Anchored to the bottom of the screen, unlike the centred input dialogs.
        setGravity(Gravity.BOTTOM);
        rvMain = findView(R.id.rv_main);
        rvMain.setPadding(0,0,0,0);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        // Both callbacks are invoked without a null check, so start needs a non-null passCallback
        // and noPassCallback, or a click throws NullPointerException after dismissing.
        adapter.addRecognitionHintRow(message, new Callback() {
            @Override
            public void execute(Object data) {
                dismiss();
                passCallback.execute(null);
            }
        }, new Callback() {
            @Override
            public void execute(Object data) {
                dismiss();
                noPassCallback.execute(null);
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }
}
