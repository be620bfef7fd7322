/*
 * Binds one day's statistics from an ItemData to a row of three tappable blocks: 标的额, 受案量 and 预受理.
 * Each block shows the day label, a NumberFormat-scaled value and a unit title in the value's
 * color; no 环比 figures are shown. onCreateView inflates row_today_chain and keeps its child views
 * in a ViewHolder stored as the root's tag, and getView reads that tag back and refills everything
 * from getData(). Tapping either of the first two blocks opens PieChartBannerActivity, and the
 * third opens PieChartActivity. Each tap passes the row's time string twice.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartBannerActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;

public class TodayRow extends RecyclerRow<ItemData> {
    public TodayRow(Context context, ItemData data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag exists only on views made by onCreateView, so convertView has to be one of
        // those.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final ItemData data = getData();
        // The time string is expected as year-month-day. The yyyy.M.d output drops zero padding,
        // so a month or day written 05 shows as 5.
        final String date = data.getTime();
        viewHolder.tvTargetAmountTime.setText(TimeUtils.transition(date, "yyyy-MM-dd", "yyyy.M.d"));
        viewHolder.tvCaseNumTime.setText(TimeUtils.transition(date, "yyyy-MM-dd", "yyyy.M.d"));
        viewHolder.tvBeforehandTime.setText(TimeUtils.transition(date, "yyyy-MM-dd", "yyyy.M.d"));

        // 标的额
        double targetAmount = data.getLoanAmount();
        // formatLoan returns the scaled value, the unit and the color as one Number, so the title
        // and value share a color.
        NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
        String formatTitle = "标的额（%s元）";
        String title = String.format(formatTitle, number.getUnit());
        int titleLength = title.length();
        // Index 3 is the full-width parenthesis after the three-character label, so the label
        // stays uncolored while the unit part and closing bracket are colored.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
        String value = number.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 受案量
        double caseNum = data.getManageAmount();
        // The same Number variable is reused; the case count gets its own unit and color from
        // formatManage.
        number = NumberFormat.formatManage(caseNum);
        formatTitle = "受案量（%s笔）";
        title = String.format(formatTitle, number.getUnit());
        titleLength = title.length();
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
        value = number.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 预受理
        double beforehand = data.getUntreatedAmount();
        // formatUntreated scales the pre-acceptance count, which then follows the same title and
        // value steps as above.
        number = NumberFormat.formatUntreated(beforehand);
        formatTitle = "预受理（%s笔）";
        title = String.format(formatTitle, number.getUnit());
        titleLength = title.length();
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
        value = number.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));

        // 点击事件
        viewHolder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tab titles are added in this order and passed with the metric name 标的额;
                // the day string fills both of the last two arguments.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");

                PieChartBannerActivity.startActivity(getContext(), "标的额", titles, data.getTime(), data.getTime());
            }
        });
        viewHolder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two titles are passed as in the block above, this time with the metric
                // name 受案量.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");

                PieChartBannerActivity.startActivity(getContext(), "受案量", titles, data.getTime(), data.getTime());
            }
        });
        viewHolder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This block opens PieChartActivity with getContractAmount, the fixed argument 1,
                // the label 快速裁决 and the time string twice.
                PieChartActivity.startActivity(getContext(), 1, data.getContractAmount(), "快速裁决", data.getTime(), data.getTime());
            }
        });

        return convertView;
    }

    private boolean isDown(String percent) {
        if (percent != null && percent.startsWith("-")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView() {
        // The layout is inflated with a null parent, so no container supplies layout params for
        // the root here.
        View root = getInflater().inflate(R.layout.row_today_chain, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.root = root;
        viewHolder.tvTargetAmountTitle = viewHolder.getView(root, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = viewHolder.getView(root, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = viewHolder.getView(root, R.id.tv_before_hand_title);
        viewHolder.tvTargetAmountTime = viewHolder.getView(root, R.id.tv_target_amount_time);
        viewHolder.tvCaseNumTime = viewHolder.getView(root, R.id.tv_case_num_time);
        viewHolder.tvBeforehandTime = viewHolder.getView(root, R.id.tv_before_hand_time);
        viewHolder.tvTargetAmount = viewHolder.getView(root, R.id.tv_target_amount);
        viewHolder.tvCaseNum = viewHolder.getView(root, R.id.tv_case_num);
        viewHolder.tvBeforehand = viewHolder.getView(root, R.id.tv_before_hand);
        viewHolder.llTargetAmountRoot = viewHolder.getView(root, R.id.ll_target_amount_root);
        viewHolder.llCaseNumRoot = viewHolder.getView(root, R.id.ll_case_num_root);
        viewHolder.llBeforehandRoot = viewHolder.getView(root, R.id.ll_before_hand_root);
        // getView relies on this tag to reach the cached views on every bind.
        root.setTag(viewHolder);
        return root;
    }

    /**
     * Besides the text views, it holds the three block containers that receive the click
     * listeners; root is inherited and set in onCreateView.
     */
    private class ViewHolder extends GetViewViewHolder {
        private TextView tvTargetAmountTitle;
        private TextView tvCaseNumTitle;
        private TextView tvBeforehandTitle;
        private TextView tvTargetAmountTime;
        private TextView tvCaseNumTime;
        private TextView tvBeforehandTime;
        private TextView tvTargetAmount;
        private TextView tvCaseNum;
        private TextView tvBeforehand;
        private LinearLayout llTargetAmountRoot;
        private LinearLayout llCaseNumRoot;
        private LinearLayout llBeforehandRoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
