/*
 * Shows a dialog whose whole content is one adapter row built from a TitleMessageButtonsBean
 * holding a title, a message and buttons. The four start overloads each put the bean into the
 * arguments and add at most one extra key: window gravity, cancelability or message gravity.
 * createView reads every key with a default, so an absent key falls back to Gravity.CENTER or
 * false. Since each overload sets only one extra, window gravity, message gravity and
 * cancelability cannot be combined through them. isCancelable reports the value loaded in
 * createView.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;

public class TitleMessageSomeButtonDialog extends BaseDialogFragment {

    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    /**
     * Stays false unless the dialog was built with the boolean start overload and true was passed.
     */
    boolean isCancelable = false;

    public static TitleMessageSomeButtonDialog start(TitleMessageButtonsBean titleMessageButtonsBean) {
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = new TitleMessageSomeButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleMessageButtonsBean", titleMessageButtonsBean);
        titleMessageSomeButtonDialog.setArguments(bundle);
        return titleMessageSomeButtonDialog;
    }

    /**
     * This gravity places the dialog window itself; the message gravity from start(int, bean) is
     * instead handed to the adapter with the content row.
     */
    public static TitleMessageSomeButtonDialog start(TitleMessageButtonsBean titleMessageButtonsBean, int gravity) {
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = new TitleMessageSomeButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleMessageButtonsBean", titleMessageButtonsBean);
        bundle.putInt("gravity", gravity);
        titleMessageSomeButtonDialog.setArguments(bundle);
        return titleMessageSomeButtonDialog;
    }

    public static TitleMessageSomeButtonDialog start(TitleMessageButtonsBean titleMessageButtonsBean, boolean isCancelable) {
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = new TitleMessageSomeButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleMessageButtonsBean", titleMessageButtonsBean);
        bundle.putBoolean("isCancelable", isCancelable);
        titleMessageSomeButtonDialog.setArguments(bundle);
        return titleMessageSomeButtonDialog;
    }

    /**
     * Only the order of the parameters separates this overload from start(bean, int); swapping the
     * arguments sets the window gravity instead.
     */
    public static TitleMessageSomeButtonDialog start(int messageGravity, TitleMessageButtonsBean titleMessageButtonsBean) {
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = new TitleMessageSomeButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleMessageButtonsBean", titleMessageButtonsBean);
        bundle.putInt("messageGravity", messageGravity);
        titleMessageSomeButtonDialog.setArguments(bundle);
        return titleMessageSomeButtonDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        // With no "gravity" key, for example after start(bean), the window is centered.
        int gravity = getArguments().getInt("gravity", Gravity.CENTER);
        setGravity(gravity);
        setWrapContentView();

        titleMessageButtonsBean = getArguments().getParcelable("titleMessageButtonsBean");
        // getBoolean returns false when the key is absent, which covers every overload except
        // start(bean, boolean).
        isCancelable = getArguments().getBoolean("isCancelable");
        messageGravity = getArguments().getInt("messageGravity", Gravity.CENTER);

        rvMain = findView(R.id.rv_main);

        rvMain.setPadding(0, 0, 0, 0);

        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), -2);

        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        // Title, message and all buttons go into this single row, with messageGravity passed along
        // for the message.
        adapter.addTitleMessageSomeButtonRow(titleMessageButtonsBean, messageGravity);
    }

    /**
     * Filled only in createView, from the parcelled arguments.
     */
    TitleMessageButtonsBean titleMessageButtonsBean;

    int messageGravity;

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }
}
