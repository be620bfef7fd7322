/*
 * Renders one calendar cell. It takes a BrokenLineBean that holds an item list and a value list,
 * plus an index that picks one entry, and shows that entry's day of month and value. onCreateView
 * inflates the layout and stores a ViewHolder as the view's tag. getView reads that tag back, so
 * it must run after onCreateView on the same view.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;

public class CalendarDataRow extends RecyclerRow<BrokenLineBean> {

    /**
     * Selects the currency formatting in getView; only the exact title "标的额" gets the ￥ prefix.
     */
    private String typeTitle;
    /**
     * Position in getItemData(); it must be a valid index there, and the value list is read at
     * this index or at the next one.
     */
    private int index;

    public CalendarDataRow(Context context, BrokenLineBean data, int viewType, String typeTitle, int index) {
        super(context, data, viewType);
        this.typeTitle = typeTitle;
        this.index = index;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_calendar_data, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        view.setTag(viewHolder);

        viewHolder.tvNum = (TextView) viewHolder.getView(view, R.id.tv_num);
        viewHolder.tvTime = (TextView) viewHolder.getView(view, R.id.tv_time);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        BrokenLineBean data = getData();
        ItemData itemData = data.getItemData().get(index);

        String time = itemData.getTime();
        // The time must be in yyyy-MM-dd form; output pattern "d" drops the leading zero, so a day
        // part of 05 is shown as 5.
        String innerTime = TimeUtils.transition(time, "yyyy-MM-dd", "d");
        viewHolder.tvTime.setText(innerTime);

        // values may carry one extra leading entry compared to the item list
        int valueIndex = data.getItemData().size() == data.getValue().size() ? index : index + 1;
        // For the amount title a value of 1200 is shown as ￥1200; every other title shows the raw
        // value string.
        if ("标的额".equals(typeTitle)) {
            String num = String.format("￥%s", data.getValue().get(valueIndex));
            viewHolder.tvNum.setText(num);

        } else {
            viewHolder.tvNum.setText(data.getValue().get(valueIndex));
        }

        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTime;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
