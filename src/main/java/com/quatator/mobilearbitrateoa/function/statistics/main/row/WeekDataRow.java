/*
 * Binds one weekly statistics item to a row view showing the week's date range and three figures:
 * target amount, case count and pre-accepted count. Each figure has a coloured unit title, a
 * coloured value, and an up or down flag with its change text. onCreateView inflates the layout
 * and stores a ViewHolder as the view's tag, and getView reads that tag back to fill the widgets.
 * Tapping the row opens the weekly detail screen for the same start and end days shown in the
 * label.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.WeekDataActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

public class WeekDataRow extends RecyclerRow<ItemData> {

    public WeekDataRow(Context context, ItemData data, int position) {
        super(context, data, position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // The view must come from onCreateView, since only that method sets the ViewHolder tag;
        // any other view gives a null holder here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final ItemData data = getData();




       final String time = data.getTime();
        // Both ends of the range come from the year, month and day of the item's time string. They
        // are final so the click listener below can capture them and open exactly the range that
        // is displayed.
        final String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
        final String weekEndDay = TimeUtils.getWeekEndDayMaxToday(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
        holder.tvTime.setText(TimeUtils.getMonthStrDay(weekFirstDay)+"~"+TimeUtils.getMonthStrDay(weekEndDay));

        double targetAmount = data.getLoanAmount();
        NumberFormat.Number formatNumber = NumberFormat.formatLoan(targetAmount);
        // The same three steps repeat for each figure: the formatter picks a unit, a display value
        // and a colour. The title is then coloured from index 3 to its end, so the first three
        // label characters keep the default colour and the parenthesised unit takes the
        // formatter's colour.
        String targetStr = String.format("标的额（%s元）",formatNumber.getUnit());
        holder.tvTargetAmountTitle.setText(StringUtils.setColor(targetStr,3,targetStr.length(),formatNumber.getColor()));
        String value = formatNumber.getShowValue();
        // The whole display value is coloured, starting at index 0.
        holder.tvTargetAmount.setText(StringUtils.setColor(value,0,value.length(),formatNumber.getColor()));
        // The compare string is appended as given, and only the label prefix and flag icon change.
        // For "-3.5%" the down branch runs; for "2%" or a null compare the growth branch runs.
        if(isDown(data.getLoanCompare())){
            holder.tvTargetAmountPercent.setText("环比下降"+data.getLoanCompare());
            holder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_down);
        } else{
            holder.tvTargetAmountPercent.setText("环比增长"+data.getLoanCompare());
            holder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_up);
        }

        double caseNum = data.getManageAmount();
        formatNumber = NumberFormat.formatManage(caseNum);
        String caseNumStr = String.format("受案量（%s笔）",formatNumber.getUnit());
        holder.tvCaseNumTitle.setText(StringUtils.setColor(caseNumStr,3,caseNumStr.length(),formatNumber.getColor()));
        value = formatNumber.getShowValue();
        holder.tvCaseNum.setText(StringUtils.setColor(value,0,value.length(),formatNumber.getColor()));

        if(isDown(data.getManageCompare())){
            holder.tvCaseNumPercent.setText("环比下降"+data.getManageCompare());
            holder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_down);
        } else{
            holder.tvCaseNumPercent.setText("环比增长"+data.getManageCompare());
            holder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_up);
        }

        double beforehand = data.getUntreatedAmount();
        formatNumber = NumberFormat.formatUntreated(beforehand);
        String beforehandStr = String.format("预受理（%s笔）",formatNumber.getUnit());
        holder.tvBeforehandTitle.setText(StringUtils.setColor(beforehandStr,3,beforehandStr.length(),formatNumber.getColor()));
        value = formatNumber.getShowValue();
        holder.tvBeforehand.setText(StringUtils.setColor(value,0,value.length(),formatNumber.getColor()));
        if(isDown(data.getUntreatedCompare())){
            holder.tvBeforehandPercent.setText("环比下降"+data.getUntreatedCompare());
            holder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_down);
        } else{
            holder.tvBeforehandPercent.setText("环比增长"+data.getUntreatedCompare());
            holder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_up);
        }
        // The listener is set again on every bind, so a recycled view opens the week of the item
        // it currently shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekDataActivity.startActivity(getContext(),weekFirstDay,weekEndDay);
            }
        });
        return convertView;
    }


    /**
     * Only a non-null string that starts with a minus sign counts as a decrease. For example,
     * "-0.8" returns true, while "0.8", an empty string or null return false.
     */
    private boolean isDown(String percent){
        return percent!=null && percent.startsWith("-")?true:false;
    }
    @Override
    public View onCreateView() {
        // Every widget lookup is done once here, when the view is created, and then cached in the
        // holder, so getView performs no findViewById-style searches.
        View view = getInflater().inflate(R.layout.row_monthly_data, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        holder.tvTime = (TextView) holder.getView(view, R.id.tv_time);
        holder.tvTargetAmountTitle = (TextView) holder.getView(view, R.id.tv_target_amount_title);
        holder.tvCaseNumTitle = (TextView) holder.getView(view, R.id.tv_case_num_title);
        holder.tvBeforehandTitle = (TextView) holder.getView(view, R.id.tv_before_hand_title);

        holder.tvTargetAmount = (TextView) holder.getView(view, R.id.tv_target_amount);
        holder.tvCaseNum = (TextView) holder.getView(view, R.id.tv_case_num);
        holder.tvBeforehand = (TextView) holder.getView(view, R.id.tv_before_hand);

        holder.tvTargetAmountPercent = (TextView) holder.getView(view, R.id.tv_target_amount_percent);
        holder.tvCaseNumPercent = (TextView) holder.getView(view, R.id.tv_case_num_percent);
        holder.tvBeforehandPercent = (TextView) holder.getView(view, R.id.tv_before_hand_percent);


        holder.ivTargetAmountFlag = (ImageView) holder.getView(view, R.id.iv_target_amount_flag);
        holder.ivCaseNumFlag = (ImageView) holder.getView(view, R.id.iv_case_num_flag);
        holder.ivBeforehandFlag = (ImageView) holder.getView(view, R.id.iv_before_hand_flag);
        // The holder is stored as the tag so that getView can fetch it from the recycled view.
        view.setTag(holder);
        return view;
    }

    /**
     * Keeps direct references to the row's widgets; root is the inflated view itself, which
     * receives the click listener.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTime;
        private TextView tvTargetAmountTitle;
        private TextView tvCaseNumTitle;
        private TextView tvBeforehandTitle;
        private TextView tvTargetAmount;
        private TextView tvCaseNum;
        private TextView tvBeforehand;
        private TextView tvTargetAmountPercent;
        private TextView tvCaseNumPercent;
        private TextView tvBeforehandPercent;
        private ImageView ivTargetAmountFlag;
        private ImageView ivCaseNumFlag;
        private ImageView ivBeforehandFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
