/*
 * Shows a fixed-width list dialog titled "关于" (about), followed by one row per InfoBean. start
 * stores the list in the fragment arguments, and createView reads it back and hands it to
 * DialogCommonAdapter. Because of this, the list is kept in the arguments bundle rather than only
 * in a field.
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
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnItemClickListener;

import java.util.ArrayList;

public class EnvironmentInfoListDialog extends BaseDialogFragment {
    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    ArrayList<InfoBean> infoBeans;

    OnItemClickListener onItemClickListener;


    /**
     * The beans go into the arguments bundle under "infoBeans", so createView must read the same
     * key.
     */
    public static EnvironmentInfoListDialog start(ArrayList<InfoBean> infoBeans) {
        EnvironmentInfoListDialog selectMarketListDialog = new EnvironmentInfoListDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("infoBeans", infoBeans);
        selectMarketListDialog.setArguments(bundle);
        return selectMarketListDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();
        infoBeans = getArguments().getParcelableArrayList("infoBeans");
        rvMain = findView(R.id.rv_main);
        rvMain.setPadding(0,0,0,0);
        // Width is fixed at 260dp converted to pixels, while the height wraps the rows.
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT);
        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        // The title row is added first so it sits above the info rows; its close callback
        // dismisses this dialog.
        adapter.addSelectListTitleRow("关于", new Callback() {
            @Override
            public void execute(Object data) {
                dismiss();
            }
        });
        // A null list from the arguments adds no rows, which leaves only the title.
        adapter.addInfoBeanListRow(infoBeans);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
