/*
 * Dialog holding a single input row that prompts "请输入委托方名称" (enter the client's name). The entered
 * text is forwarded to the callback set with setCallback. The arguments bundle stays empty, so the
 * dialog's behaviour comes entirely from that callback and the row.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;

public class InputBaileeNameDialog extends BaseDialogFragment {
    DialogCommonAdapter adapter;
    Callback<String> callback;
    RecyclerView rvMain;


    public static InputBaileeNameDialog start() {
        InputBaileeNameDialog selectMarketListDialog = new InputBaileeNameDialog();
        Bundle bundle = new Bundle();
        selectMarketListDialog.setArguments(bundle);
        return selectMarketListDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();
        rvMain = findView(R.id.rv_main);
        rvMain.setPadding(0,0,0,0);
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        // The first callback forwards the entered string and does not close the dialog, so the
        // caller decides when to dismiss. The second callback only dismisses.
        adapter.addInputInfoSomeButtonRow("请输入委托方名称", new Callback<String>() {
            @Override
            public void execute(String data) {
                // The callback is checked at click time, so setCallback may be called after start,
                // or not at all.
                if (callback != null) {
                    callback.execute(data);
                }
            }
        }, new Callback<String>() {
            @Override
            public void execute(String data) {
                dismiss();
            }
        });
    }

    public void setCallback(Callback<String> callback) {
        this.callback = callback;
    }

    /**
     * Returns false, reporting this dialog as not cancelable, unlike the about list, which returns
     * true.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }
}
