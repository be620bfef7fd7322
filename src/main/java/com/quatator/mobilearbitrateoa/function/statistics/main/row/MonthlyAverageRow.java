/*
 * Renders one row of twelve-month averages for a year: average loan amount, average case count and
 * average pre-accepted count, each under a label naming the year. onCreateView inflates the layout
 * and stores a ViewHolder in the tag. getView reads that holder, formats the figures with
 * NumberFormat and colors the unit part of each title. Its click handlers open pie-chart screens
 * for the row's time range, passing MONTH_AVERAGE_COUNT as an extra final argument.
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
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.MonthlyAverageRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartBannerActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;

public class MonthlyAverageRow extends RecyclerRow<MonthlyAverageRowBean> {

    /**
     * Passed to both chart screens as their last argument. The label text writes the 12 directly,
     * so changing this value does not change what the label shows.
     */
    public static final int MONTH_AVERAGE_COUNT = 12;

    public MonthlyAverageRow(Context context, MonthlyAverageRowBean data, int showType) {
        super(context, data, showType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag holds the ViewHolder only when convertView came from onCreateView.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final MonthlyAverageRowBean data = getData();

        String year = data.getYear();
        // The year string is placed straight in front of the label; the same text goes to all
        // three time views.
        viewHolder.tvTargetAmountTime.setText(year + "年12个月平均值");
        viewHolder.tvCaseNumTime.setText(year + "年12个月平均值");
        viewHolder.tvBeforehandTime.setText(year + "年12个月平均值");

        double targetAmount = data.getAvgLoan();
        // All three averages in this row go through formatLoan, so each unit and color follows the
        // loan formatting rules, unlike the separate formatters used elsewhere for counts.
        NumberFormat.Number result = NumberFormat.formatLoan(targetAmount);
        String text = String.format("标的额（%s元）", result.getUnit());
        // Coloring starts at index 3, just after the three-character label. For a unit of length n
        // the title has 6+n characters, and the bracketed unit part is colored.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        double caseNum = data.getAvgManage();

        // The case-count average uses formatLoan as well, although its title uses the count unit
        // label.
        result = NumberFormat.formatLoan(caseNum);
        text = String.format("受案量（%s笔）", result.getUnit());
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        double beforehand = data.getAvgUntreated();

        // The pre-accepted average is formatted the same way as the two figures above.
        result = NumberFormat.formatLoan(beforehand);
        text = String.format("预受理（%s笔）", result.getUnit());
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        // Listeners are bound on every call, so a reused view always uses the current bean; data
        // is final so the anonymous classes can capture it.
        viewHolder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two names are passed in this order as the chart screen's list of titles.
                ArrayList<String> names = new ArrayList<String>();
                names.add("业务类型");
                names.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "标的额", names, data.getBeginTime(), data.getEndTime(), MONTH_AVERAGE_COUNT);
            }
        });
        viewHolder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> names = new ArrayList<String>();
                names.add("业务类型");
                names.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "受案量", names, data.getBeginTime(), data.getEndTime(), MONTH_AVERAGE_COUNT);
            }
        });
        viewHolder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the literal 3 and the bean's contract amount, which this row does not
                // display, plus the time range and month count.
                PieChartActivity.startActivity(getContext(), 3, data.getContractAmount(), "快速裁决", data.getBeginTime(), data.getEndTime(), MONTH_AVERAGE_COUNT);
            }
        });

        return convertView;
    }


    private boolean isDown(String str) {
        return str == null ? false : "-".equals(str.substring(0, 1));
    }

    @Override
    public View onCreateView() {
        // The layout supplies the three clickable blocks and the time, title and value texts for
        // each block.
        View itemView = getInflater().inflate(R.layout.row_week_average_chain, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.root = itemView;
        viewHolder.llTargetAmountRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_target_amount_root);
        viewHolder.llCaseNumRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_case_num_root);
        viewHolder.llBeforehandRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_before_hand_root);
        viewHolder.tvTargetAmountTime = (TextView) viewHolder.getView(itemView, R.id.tv_target_amount_time);
        viewHolder.tvCaseNumTime = (TextView) viewHolder.getView(itemView, R.id.tv_case_num_time);
        viewHolder.tvBeforehandTime = (TextView) viewHolder.getView(itemView, R.id.tv_before_hand_time);
        viewHolder.tvTargetAmountTitle = (TextView) viewHolder.getView(itemView, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = (TextView) viewHolder.getView(itemView, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = (TextView) viewHolder.getView(itemView, R.id.tv_before_hand_title);
        viewHolder.tvTargetAmount = (TextView) viewHolder.getView(itemView, R.id.tv_target_amount);
        viewHolder.tvCaseNum = (TextView) viewHolder.getView(itemView, R.id.tv_case_num);
        viewHolder.tvBeforehand = (TextView) viewHolder.getView(itemView, R.id.tv_before_hand);
        // The holder is stored as the tag so getView can fetch the cached views on each bind.
        itemView.setTag(viewHolder);

        return itemView;
    }

    private class ViewHolder extends GetViewViewHolder {
        private LinearLayout llTargetAmountRoot;
        private LinearLayout llCaseNumRoot;
        private LinearLayout llBeforehandRoot;
        private TextView tvTargetAmountTime;
        private TextView tvCaseNumTime;
        private TextView tvBeforehandTime;
        private TextView tvTargetAmountTitle;
        private TextView tvCaseNumTitle;
        private TextView tvBeforehandTitle;
        private TextView tvTargetAmount;
        private TextView tvCaseNum;
        private TextView tvBeforehand;

        public ViewHolder(View root) {
            super(root);
        }
    }
}
