/*
 * Shows a non-cancelable, centered dialog that lists the markets handed to it and reports which
 * one the user tapped. start stores the Markets object in the fragment arguments, and createView
 * reads it back and fills a RecyclerView through DialogCommonAdapter. The adapter gets a title row
 * whose callback dismisses the dialog, followed by one row per market. Item taps go to the
 * listener set with setOnItemClickListener, with the position shifted so that the title row is not
 * counted.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.dialog.BaseDialogFragment;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnItemClickListener;

public class SelectMarketListDialog extends BaseDialogFragment {

    DialogCommonAdapter adapter;
    RecyclerView rvMain;
    FindPhoneResponse.Markets markets;
    OnItemClickListener onItemClickListener;

    /**
     * The Markets object goes into the arguments as a Serializable under the key "markets", the
     * same key createView reads back.
     */
    public static SelectMarketListDialog start(FindPhoneResponse.Markets markets) {
        SelectMarketListDialog selectMarketListDialog = new SelectMarketListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("markets", markets);
        selectMarketListDialog.setArguments(bundle);
        return selectMarketListDialog;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();

        markets = (FindPhoneResponse.Markets) getArguments().getSerializable("markets");

        rvMain = findView(R.id.rv_main);

        rvMain.setPadding(0, 0, 0, 0);

        // Fixes the list width at 260 dp, converted to pixels for the current screen.
        AutoSizeManager.get().resetSize(rvMain, ScreenUtils.dip2px(260), -2);

        rvMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DialogCommonAdapter(getActivity());
        rvMain.setAdapter(adapter);
        // The title row is added first, so it sits at adapter position 0 and the market rows start
        // at position 1.
        adapter.addSelectListTitleRow("请选择运行环境", new Callback() {
            @Override
            public void execute(Object param) {
                SelectMarketListDialog.this.dismiss();
            }
        });
        adapter.addSelectListRow(markets.getResult());
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the second market gives position 2, and the listener receives
                // 1, that market's index in markets.getResult(); taps go nowhere while no listener
                // is set.
                if (position >= 1) { // 排除掉 title
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position - 1);
                    }
                }
            }
        });
    }

    // 固定
    @Override
    public boolean isCancelable() {
        return false;
    }


    /**
     * The listener is kept only in this field and not in the arguments, so an instance rebuilt
     * from its arguments starts with it null, and taps are ignored until it is set again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
