/*
 * Shows one statistics result as a single header row for a date range. start packs the MainData
 * and the begin and end time strings into the arguments, and onCreateOnlyOnce reads them back into
 * fields before it builds the list. refreshUI then turns those fields into one row.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;

public class StatisticsSearchResultFragment extends MVPBaseFragment<BaseView, GetBaseModelImpl> {

    private RecyclerView rvMain;
    private AppRowAdapter adapter;

    private GetMainDataResponse.MainData mainData;
    private String beginTime;
    private String endTime;

    public static StatisticsSearchResultFragment start(GetMainDataResponse.MainData data, String beginTime, String endTime) {
        StatisticsSearchResultFragment fragment = new StatisticsSearchResultFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreateOnlyOnce; a mismatch yields null
        // fields and an empty list.
        bundle.putParcelable("mainData", data);
        bundle.putString("beginTime", beginTime);
        bundle.putString("endTime", endTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics_search_result_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        // The arguments are read before refreshUI runs because refreshUI uses the three fields.
        Bundle bundle = getArguments();
        mainData = bundle.getParcelable("mainData");
        beginTime = bundle.getString("beginTime");
        endTime = bundle.getString("endTime");
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);

        refreshUI();
    }

    private void refreshUI() {
        // When no MainData was passed, the adapter is left untouched, so the list stays empty.
        if (mainData != null) {
            adapter.clear();
            adapter.addSelectDateDataStatisticsHeadRow(mainData, beginTime, endTime);
            adapter.notifyDataSetChanged();
        }
    }

}
