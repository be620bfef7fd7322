/*
 * Shows a BrokenLineBean as a six-column grid of calendar cells. start puts the bean and a type
 * title into the arguments Bundle, and onCreateOnlyOnce reads them, sets the unit caption and
 * hands both values to AppRowAdapter.addCalendarDataRow. Building the cells is left to that
 * adapter method.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;

import java.util.List;

public class CalendarDataFragment extends MVPBaseFragment<BaseView, GetBaseModelImpl> {

    private BrokenLineBean brokenLineBean;


    private RecyclerView rvCalendar;
    private AppRowAdapter adapter;
    private List<ItemData> itemDatas;
    private String typeTitle;


    /**
     * typeTitle is passed unchanged to the adapter's calendar row.
     */
    public static CalendarDataFragment start(BrokenLineBean data, final String typeTitle) {
        CalendarDataFragment calendarDataFragment = new CalendarDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("brokenLineBean", data);
        bundle.putSerializable("typeTitle", typeTitle);
        calendarDataFragment.setArguments(bundle);
        return calendarDataFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_calendar_data_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        brokenLineBean = (BrokenLineBean) getArguments().getSerializable("brokenLineBean");
        itemDatas = brokenLineBean.getItemData();
        typeTitle = getArguments().getString("typeTitle");
        TextView tvTitle = findView(R.id.tv_title);

        String title = "单位:" + brokenLineBean.getUnit();
        // The "单位:" prefix is three characters long, so colouring from index 3 colours only the
        // unit text.
        Spannable builder = StringUtils.setColor(title, 3, title.length(), brokenLineBean.getNumber().getColor());
        tvTitle.setText(builder);
        rvCalendar = findView(R.id.rv_calendar);
        // Six columns per grid row; the adapter decides which cells fill them.
        rvCalendar.setLayoutManager(new GridLayoutManager(getContext(), 6));
        adapter = new AppRowAdapter(getContext());
        rvCalendar.setAdapter(adapter);
        adapter.addCalendarDataRow(brokenLineBean, typeTitle);


    }
}
