/*
 * Shows one PieChartRowBean as a scrolling list with three rows: a head row, the pie chart and a
 * list of slices. The list row works on its own copy of the slice list, so reordering it leaves
 * the pie's order unchanged. A tap on a slice reaches the fragment through a callback, which moves
 * the matching list entry to the top. A null bean gives an empty-data row instead.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.mobilearbitrateoa.commom.view.ScaleRecyclerView;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.row.NewPieChartListRow;

public class PieChartFragment extends MVPBaseFragment<BaseView, GetBaseModelImpl> {

    private PieChartRowBean pieChartRowBean;

    private ScaleRecyclerView rvMain;
    private AppRowAdapter adapter;


    private NewPieChartListRow newPieChartListRow;

    /**
     * Passed to the slice list row; the fragment does nothing else with it.
     */
    private boolean isMore;

    /**
     * Holds the list row's own slice list, kept separate from pieChartRowBean so that moves made
     * through the list row do not change pie positions.
     */
    private PieChartRowBean picChartItemRowData;

    public static PieChartFragment start(PieChartRowBean pieChartRowBean, boolean isMore) {
        PieChartFragment pieFragment = new PieChartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pieChartRowBean", pieChartRowBean);
        bundle.putBoolean("isMore", isMore);
        pieFragment.setArguments(bundle);

        return pieFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pic_chart_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {

        pieChartRowBean = (PieChartRowBean) getArguments().getSerializable("pieChartRowBean");
        isMore = getArguments().getBoolean("isMore");

        rvMain = findView(R.id.rv_main);
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);


        if (pieChartRowBean != null) {
            addRow();
        } else {
            adapter.addEmptyDataRow();
        }
    }

    /**
     * The head row and pie row must be added before the list row, because the adapter shows rows
     * in the order they were added.
     */
    private void addRow() {
        // 点击饼图扇区时，把对应的列表项移到最前
        Callback<Integer> callback = new Callback<Integer>() {
            @Override
            public void execute(Integer pos) {
                // newPieChartListRow is only assigned at the end of addRow, so a tap before then
                // is ignored. pos is an index into the pie's data, and indexOf finds the matching
                // slice in the copy by itemName alone.
                if (newPieChartListRow != null) {
                    int index = picChartItemRowData.getData().indexOf(pieChartRowBean.getData().get(pos));
                    newPieChartListRow.move(index, 0);
                }
            }
        };
        adapter.addPicChartHeadRow(pieChartRowBean);
        adapter.addPicChartRow(pieChartRowBean, callback);


        // The copy is made once and reused if it already exists. It is a new list, but it holds
        // the same slice objects as the bean.
        if (picChartItemRowData == null) {
            picChartItemRowData = new PieChartRowBean();
            picChartItemRowData.getData().addAll(pieChartRowBean.getData());
        }


        newPieChartListRow = adapter.addNewPieChartListRow(picChartItemRowData.getData(), isMore);
    }


}
