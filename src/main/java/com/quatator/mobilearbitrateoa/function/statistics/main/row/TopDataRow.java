/*
 * Binds one ItemData record into a ranked list row that shows a period label with a medal icon and
 * a single formatted figure. onCreateView inflates the layout and stores a ViewHolder as the
 * view's tag, and getView reads that tag back, so getView only works on views made by
 * onCreateView. The constructor's typeTitle picks which of the record's three amounts is shown and
 * which unit suffix follows it.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

/**
 * 前三数据
 */

public class TopDataRow extends RecyclerRow<ItemData> {

    /**
     * Compared against three fixed labels in getView to choose the amount; any other value leaves
     * tvNum untouched.
     */
    private String typeTitle;
    private Context context;


    public TopDataRow(Context context, ItemData data, int spanCount,String typeTitle) {

        super(context, data, spanCount);
        this.typeTitle = typeTitle;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ItemData data = getData();
        // A time longer than seven characters is treated as a day date and shown as its week
        // range: a 'yyyy-MM-dd' value becomes 'M.d-M.d', running from the week's first day to its
        // end day. A seven-character 'yyyy-MM' value falls to the else branch and shows as 'MM月'.
        if (data.getTime().length() > 7) {
            String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(data.getTime()),
                    TimeUtils.getMonth(data.getTime()), TimeUtils.getDay(data.getTime()));
            String weekEndDay = TimeUtils.getWeekEndDayMaxToday(TimeUtils.getYear(data.getTime()),
                    TimeUtils.getMonth(data.getTime()), TimeUtils.getDay(data.getTime()));
            viewHolder.tvTime.setText(TimeUtils.transition(weekFirstDay, "yyyy-MM-dd", "M.d") + "-" + TimeUtils.transition(weekEndDay, "yyyy-MM-dd", "M.d"));
        } else {
            viewHolder.tvTime.setText(TimeUtils.transition(data.getTime(), "yyyy-MM", "MM月"));
        }
        // Only positions 0, 1 and 2 get a left-side icon, one per rank.
        switch (position) {
            case 0:
                viewHolder.tvTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_top1),null,null,null);
                break;
            case 1:
                viewHolder.tvTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_top2),null,null,null);
                break;
            case 2:
                viewHolder.tvTime.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_top3),null,null,null);
                break;
        }

        if ("标的额".equals(typeTitle)) {
            // The formatter returns a display value plus a unit. The suffix then names the
            // measure: '元' for the amount, '笔' for the two counts.
            NumberFormat.Number number = NumberFormat.formatLoan(data.getLoanAmount());
            viewHolder.tvNum.setText(number.getShowValue() + number.getUnit()+"元");
        } else if ("受案量".equals(typeTitle)) {
            NumberFormat.Number number = NumberFormat.formatManage(data.getManageAmount());
            viewHolder.tvNum.setText(number.getShowValue() + number.getUnit()+"笔");
        } else if ("预受理".equals(typeTitle)) {
            NumberFormat.Number number = NumberFormat.formatUntreated(data.getUntreatedAmount());
            viewHolder.tvNum.setText(number.getShowValue() + number.getUnit()+"笔");
        }
        return convertView;
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the holder is tagged on the view so getView can reach both
        // text views from the tag.
        View view = getInflater().inflate(R.layout.row_top_data, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        view.setTag(viewHolder);
        viewHolder.tvTime = (TextView) viewHolder.getView(view, R.id.tv_time);
        viewHolder.tvNum = (TextView) viewHolder.getView(view, R.id.tv_num);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTime;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
