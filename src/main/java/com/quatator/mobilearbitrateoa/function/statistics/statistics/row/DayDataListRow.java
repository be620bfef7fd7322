/*
 * Renders a nested table of daily data inside one list row. On each getView call it builds a fresh
 * AppRowAdapter for the inner list. It then works out averages of the loan, managed and untreated
 * amounts over all items. Each average yields a Number with a unit, a scalar and a colour. These
 * Numbers fill both the header titles and every item row, so the units in the header match the
 * scaled cell values. The header row is added before the item rows.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.DayDataRowBean;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.List;

public class DayDataListRow extends RecyclerRow<List<ItemData>> {

    /**
     * Replaced on every getView call, so it only holds the adapter of the most recent bind.
     */
    private AppRowAdapter adapter;

    public DayDataListRow(Context context, List<ItemData> data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_day_data_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.rvMain = (RecyclerView) viewHolder.getView(view, R.id.rv_main);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        List<ItemData> data = getData();

        // A new layout manager and adapter are set on every bind, which clears any rows left from
        // an earlier bind.
        viewHolder.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getContext());
        viewHolder.rvMain.setAdapter(adapter);

        // The averages are taken over the whole list, so one unit and scalar apply to every row.
        NumberFormat.Number avgLoanAmount = NumberFormat.calculateLoanAvg(data);
        NumberFormat.Number avgManageAmount = NumberFormat.calculateManageAvg(data);
        NumberFormat.Number avgUntreatedAmount = NumberFormat.calculateUntreatedAvg(data);

        // the unit part after the first three characters is coloured
        String oneTitle = String.format("标的额\n(%s元)", avgLoanAmount.getUnit());
        // The prefixes "受案量" and "预受理" are three characters each, like "标的额", so colouring from
        // index 3 covers just the newline and the unit in brackets.
        String twoTitle = String.format("受案量\n(%s笔)", avgManageAmount.getUnit());
        String threeTitle = String.format("预受理\n(%s笔)", avgUntreatedAmount.getUnit());
        // The date column gets a plain title, so DayDataHeadRow shows it as text without colour.
        DayDataRowBean dayDataRowBean = new DayDataRowBean("日期", StringUtils.setColor(oneTitle, 3, oneTitle.length(), avgLoanAmount.getColor()),
                StringUtils.setColor(twoTitle, 3, twoTitle.length(), avgManageAmount.getColor()),
                StringUtils.setColor(threeTitle, 3, threeTitle.length(), avgUntreatedAmount.getColor()));

        // The header is added first so it sits above the item rows.
        adapter.addDayDataHeadRow(dayDataRowBean);
        // The same three Number objects are passed to every item row, so their values are scaled
        // to the units named in the header.
        adapter.addDayDataItemRow(data, avgLoanAmount, avgManageAmount, avgUntreatedAmount);
        adapter.notifyDataSetChanged();
        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private RecyclerView rvMain;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
