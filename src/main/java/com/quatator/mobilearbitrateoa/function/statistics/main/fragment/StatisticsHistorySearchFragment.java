/*
 * Shows the search history kept in local storage as a list, lets the user clear it, and hands a
 * tapped entry to the host activity. onCreateOnlyOnce sets up the RecyclerView, adapter and clear
 * button, then calls refreshUI. refreshUI rebuilds every row from the history storage reached
 * through ArbitrateDBCacheProxy. A tapped row's HistorySearchData goes to
 * fragmentGetSelectDateData, so the host activity must be a SelectDateDataStatisticsActivity for
 * the cast to succeed.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.cache.storage.ArbitrateDBCacheProxy;
import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.mobilearbitrateoa.function.statistics.new_function.view.SelectDateDataStatisticsActivity;

import java.util.List;

public class StatisticsHistorySearchFragment extends MVPBaseFragment<BaseView, GetBaseModelImpl> {

    private RecyclerView rvMain;
    private AppRowAdapter adapter;

    /**
     * The Bundle is empty, because this fragment reads nothing from its arguments.
     */
    public static StatisticsHistorySearchFragment start() {
        StatisticsHistorySearchFragment fragment = new StatisticsHistorySearchFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics_history_search_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        rvMain.setAdapter(adapter);
        findView(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage is cleared first and refreshUI runs afterwards, so the rebuilt list
                // reads the now-empty storage and shows no rows.
                ArbitrateDBCacheProxy.get().getHistorySearchDataStorage().clearAllHistorySearchData();
                refreshUI();
            }
        });
        refreshUI();
    }

    private void refreshUI() {
        List<HistorySearchData> list = ArbitrateDBCacheProxy.get().getHistorySearchDataStorage().getHistorySearchDataList();
        // The adapter is emptied before rows are added; without this, each refresh would append a
        // second copy of the history.
        adapter.clear();
        adapter.addSearchHistoryRow(list, new Callback<HistorySearchData>() {
            @Override
            public void execute(HistorySearchData statisticsHistorySearchData) {
                ((SelectDateDataStatisticsActivity) getActivity()).fragmentGetSelectDateData(statisticsHistorySearchData);
            }
        });
        // A full data-set notification is used because every row has just been replaced.
        adapter.notifyDataSetChanged();
    }

}
