/*
 * Binds a yearly summary bean into a row with three blocks. Each block shows a heading with the
 * year, a coloured title carrying the unit and a coloured average value. Each block is clickable
 * and opens a chart screen for the bean's begin and end times, passing WEEK_AVERAGE_COUNT along.
 * onCreateView inflates the layout and tags the view with a ViewHolder, and getView reads that tag
 * back, so it relies on views created there.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.WeekAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartBannerActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;

/**
 * 52周平均值数据
 */
public class WeekAverageRow extends RecyclerRow<WeekAverageRowBean> {
    /**
     * Passed as the last argument to both chart screens; the headings' fixed '52周' text matches
     * it, so the two must change together.
     */
    public static final int WEEK_AVERAGE_COUNT = 52;

    public WeekAverageRow(Context context, WeekAverageRowBean chainYearData, int spanCount) {
        super(context, chainYearData, spanCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final WeekAverageRowBean data = getData();

        String year = data.getYear();
        viewHolder.tvTargetAmountTime.setText(year + "年52周平均值");
        viewHolder.tvCaseNumTime.setText(year + "年52周平均值");
        viewHolder.tvBeforehandTime.setText(year + "年52周平均值");

        // 标的额
        double targetAmount = data.getAvgLoan();
        // The formatter splits the raw double into a display value, a unit and a colour. The same
        // colour tints both the title and the value, so the two read as one block.
        NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
        String title = String.format("标的额（%s元）", number.getUnit());
        // The coloured span runs from index 3 to the end. The first three characters are the
        // label, so only the bracketed unit part after it, from '（' on, gets the colour.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        String value = number.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 受案量
        double caseNum = data.getAvgManage();
        number = NumberFormat.formatLoan(caseNum);
        title = String.format("受案量（%s笔）", number.getUnit());
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        value = number.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 预受理
        double beforehand = data.getAvgUntreated();
        number = NumberFormat.formatLoan(beforehand);
        title = String.format("预受理（%s笔）", number.getUnit());
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(title, 3, title.length(), number.getColor()));
        value = number.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 标的额--详情
        viewHolder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two strings are handed to PieChartBannerActivity together with the measure
                // label; the amount and count blocks send the same pair.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "标的额", titles, data.getBeginTime(), data.getEndTime(), WEEK_AVERAGE_COUNT);
            }
        });

        // 受案量--详情
        viewHolder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "受案量", titles, data.getBeginTime(), data.getEndTime(), WEEK_AVERAGE_COUNT);
            }
        });

        // 预受理--详情
        viewHolder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two blocks, this one opens PieChartActivity with a fixed code,
                // the bean's contract amount and a fixed label instead of a titles list.
                PieChartActivity.startActivity(getContext(), 3, data.getContractAmount(),
                        "快速裁决", data.getBeginTime(), data.getEndTime(), WEEK_AVERAGE_COUNT);
            }
        });
        return convertView;
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; every view used by getView is looked up once here and kept in
        // the holder.
        View view = getInflater().inflate(R.layout.row_week_average_chain, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;

        viewHolder.llTargetAmountRoot = (LinearLayout) viewHolder.getView(view, R.id.ll_target_amount_root);
        viewHolder.llCaseNumRoot = (LinearLayout) viewHolder.getView(view, R.id.ll_case_num_root);
        viewHolder.llBeforehandRoot = (LinearLayout) viewHolder.getView(view, R.id.ll_before_hand_root);

        viewHolder.tvTargetAmountTime = (TextView) viewHolder.getView(view, R.id.tv_target_amount_time);
        viewHolder.tvCaseNumTime = (TextView) viewHolder.getView(view, R.id.tv_case_num_time);
        viewHolder.tvBeforehandTime = (TextView) viewHolder.getView(view, R.id.tv_before_hand_time);

        viewHolder.tvTargetAmountTitle = (TextView) viewHolder.getView(view, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = (TextView) viewHolder.getView(view, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = (TextView) viewHolder.getView(view, R.id.tv_before_hand_title);

        viewHolder.tvTargetAmount = (TextView) viewHolder.getView(view, R.id.tv_target_amount);
        viewHolder.tvCaseNum = (TextView) viewHolder.getView(view, R.id.tv_case_num);
        viewHolder.tvBeforehand = (TextView) viewHolder.getView(view, R.id.tv_before_hand);


        // The tag is what getView casts back to ViewHolder, so it must be set before the view is
        // returned.
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTargetAmountTime; // 标的额时间描述
        private TextView tvCaseNumTime; // 受案量时间描述
        private TextView tvBeforehandTime; // 预受理时间描述

        private LinearLayout llTargetAmountRoot; // 标的额root
        private LinearLayout llCaseNumRoot; // 受案量root
        private LinearLayout llBeforehandRoot; // 预受理root

        private TextView tvTargetAmountTitle; // 标的额描述
        private TextView tvCaseNumTitle; // 受案量描述
        private TextView tvBeforehandTitle; // 预受理描述

        private TextView tvTargetAmount; // 标的额
        private TextView tvCaseNum; // 受案量
        private TextView tvBeforehand; // 预受理

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
