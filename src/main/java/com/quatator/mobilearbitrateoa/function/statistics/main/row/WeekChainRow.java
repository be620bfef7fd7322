/*
 * Binds one week's ItemData into a row of three blocks. Each block has the week range, a coloured
 * title and value, and a week-over-week change line with an up or down flag. The week range is
 * derived from the record's date through TimeUtils and reused for all three headings. It is also
 * used by the whole-row click, which opens WeekDataActivity for that week. onCreateView inflates
 * and tags the view with a ViewHolder that getView casts back, so rows must be bound on views
 * created there.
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

/**
 * 每周环比数据
 */
public class WeekChainRow extends RecyclerRow<ItemData> {

    public WeekChainRow(Context context, ItemData data, int spanCount) {
        super(context, data, spanCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final ItemData data = getData();

        String time = data.getTime();
        // Both ends are final because the anonymous click listener below captures them.
        final String weekFirstDay = TimeUtils.getWeekFirstDay(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
        final String weekEndDay = TimeUtils.getWeekEndDayMaxToday(TimeUtils.getYear(time), TimeUtils.getMonth(time), TimeUtils.getDay(time));
        // Each end is reformatted from 'yyyy-MM-dd' to 'M.d' and joined with '-', giving one
        // 'M.d-M.d' label shared by all three headings.
        final String weekFirstDayToWeekEndDay = TimeUtils.transition(weekFirstDay, "yyyy-MM-dd", "M.d") + "-" + TimeUtils.transition(weekEndDay, "yyyy-MM-dd", "M.d");

        viewHolder.tvTargetAmountTime.setText(weekFirstDayToWeekEndDay);
        viewHolder.tvCaseNumTime.setText(weekFirstDayToWeekEndDay);
        viewHolder.tvBeforehandTime.setText(weekFirstDayToWeekEndDay);

        // 标的额
        double targetAmount = data.getLoanAmount();
        // Each block uses its own formatter (formatLoan, formatManage, formatUntreated). The
        // returned unit and colour feed both the title and the value.
        NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
        String title = String.format("标的额（%s元）", number.getUnit());
        // Start index 3 skips the three-character label, so only the bracketed unit part of the
        // title gets the colour.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        String value = number.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));
        // The change string is appended after the prefix as received. Only its first character
        // picks the text and the flag: '-4%' gives the down flag, '4%' the up flag.
        if (isDown(data.getLoanCompare())) {
            viewHolder.tvTargetAmountPercent.setText("环比下降" + data.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_down);
        } else {
            viewHolder.tvTargetAmountPercent.setText("环比增长" + data.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // 受案量
        double caseNum = data.getManageAmount();
        number = NumberFormat.formatManage(caseNum);
        title = String.format("受案量（%s笔）", number.getUnit());
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        value = number.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));
        if (isDown(data.getManageCompare())) {
            viewHolder.tvCaseNumPercent.setText("环比下降" + data.getManageCompare());
            viewHolder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_down);
        } else {
            viewHolder.tvCaseNumPercent.setText("环比增长" + data.getManageCompare());
            viewHolder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // 预受理
        double beforehand = data.getUntreatedAmount();
        number = NumberFormat.formatUntreated(beforehand);
        title = String.format("预受理（%s笔）", number.getUnit());
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        value = number.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));
        if (isDown(data.getUntreatedCompare())) {
            viewHolder.tvBeforehandPercent.setText("环比下降" + data.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_down);
        } else {
            viewHolder.tvBeforehandPercent.setText("环比增长" + data.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // 本周数据--详情
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekDataActivity.startActivity(getContext(), weekFirstDay, weekEndDay);
            }
        });
        return convertView;
    }

    /**
     * Returns true only for a non-null string beginning with '-'; null, empty or any other text
     * counts as growth.
     */
    private boolean isDown(String percent) {
        return percent != null && percent.startsWith("-");
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; all fifteen child views are looked up once and stored in the
        // holder for getView.
        View view = getInflater().inflate(R.layout.row_week_chain, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;

        viewHolder.tvTargetAmountTitle = (TextView) viewHolder.getView(view, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = (TextView) viewHolder.getView(view, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = (TextView) viewHolder.getView(view, R.id.tv_before_hand_title);

        viewHolder.tvTargetAmountTime = (TextView) viewHolder.getView(view, R.id.tv_target_amount_time);
        viewHolder.tvCaseNumTime = (TextView) viewHolder.getView(view, R.id.tv_case_num_time);
        viewHolder.tvBeforehandTime = (TextView) viewHolder.getView(view, R.id.tv_before_hand_time);

        viewHolder.tvTargetAmount = (TextView) viewHolder.getView(view, R.id.tv_target_amount);
        viewHolder.tvCaseNum = (TextView) viewHolder.getView(view, R.id.tv_case_num);
        viewHolder.tvBeforehand = (TextView) viewHolder.getView(view, R.id.tv_before_hand);

        viewHolder.tvTargetAmountPercent = (TextView) viewHolder.getView(view, R.id.tv_target_amount_percent);
        viewHolder.tvCaseNumPercent = (TextView) viewHolder.getView(view, R.id.tv_case_num_percent);
        viewHolder.tvBeforehandPercent = (TextView) viewHolder.getView(view, R.id.tv_before_hand_percent);

        viewHolder.ivTargetAmountFlag = (ImageView) viewHolder.getView(view, R.id.iv_target_amount_flag);
        viewHolder.ivCaseNumFlag = (ImageView) viewHolder.getView(view, R.id.iv_case_num_flag);
        viewHolder.ivBeforehandFlag = (ImageView) viewHolder.getView(view, R.id.iv_before_hand_flag);

        // getView reads this tag and casts it to ViewHolder; without it getTag would return null
        // there.
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTargetAmountTime; // 标的额时间描述
        private TextView tvCaseNumTime; // 受案量时间描述
        private TextView tvBeforehandTime; // 预受理时间描述

        private TextView tvTargetAmountTitle; // 标的额描述
        private TextView tvCaseNumTitle; // 受案量描述
        private TextView tvBeforehandTitle; // 预受理描述

        private TextView tvTargetAmount; // 标的额
        private TextView tvCaseNum; // 受案量
        private TextView tvBeforehand; // 预受理

        private TextView tvTargetAmountPercent; // 标的额环比百分比
        private TextView tvCaseNumPercent; // 受案量环比百分比
        private TextView tvBeforehandPercent; // 预受理环比百分比

        /**
         * Each flag is switched between the down and up icons according to isDown for its block.
         */
        private ImageView ivTargetAmountFlag;
        private ImageView ivCaseNumFlag;
        private ImageView ivBeforehandFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
