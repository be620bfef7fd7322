/*
 * Renders one row of aggregate figures from an ItemData: loan amount, case count, pre-accepted
 * count and contract amount. onCreateView inflates the layout once and stores a ViewHolder in the
 * view's tag. getView reads that holder back and formats each figure with NumberFormat. It then
 * colors the unit part of each title and the value in the color the formatter returns. Three
 * blocks get click handlers that open pie-chart screens for the item's begin and end times.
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
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartBannerActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;

public class AggregateRow extends RecyclerRow<ItemData> {

    public AggregateRow(Context context, ItemData data, int showType) {
        super(context, data, showType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView depends on convertView coming from onCreateView; any other view would have no
        // ViewHolder in its tag, and the cast or later field access would fail.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final ItemData data = getData();

        double targetAmount = data.getLoanAmount();

        // The formatter returns a unit, a display string and a color; the unit goes into the title
        // and the same color is used for both title and value.
        NumberFormat.Number result = NumberFormat.formatLoan(targetAmount);
        String text = String.format("标的额（%s元）", result.getUnit());
        // Coloring starts at index 3, after the three-character label. For a unit of length n, the
        // text has 6+n characters and indices 3 to the end, the bracketed unit part, are colored.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        double caseNum = data.getManageAmount();

        // The case count uses formatManage rather than formatLoan, so its unit and color follow a
        // separate rule.
        result = NumberFormat.formatManage(caseNum);
        text = String.format("受案量（%s笔）", result.getUnit());
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        double beforehand = data.getUntreatedAmount();

        // The pre-accepted count goes through formatUntreated.
        result = NumberFormat.formatUntreated(beforehand);
        text = String.format("预受理（%s笔）", result.getUnit());
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(text, 3, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        // Listeners are set again on every bind, so a reused view always opens charts for the
        // current row's times; data is final so the anonymous class can capture it.
        viewHolder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two titles are passed in this order as the chart screen's list of titles.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "标的额", titles, data.getBeginTime(), data.getEndTime());
            }
        });

        // The contract amount also uses formatUntreated. Its title is colored from index 6 because
        // the label before the bracket is six characters long.
        result = NumberFormat.formatUntreated(data.getContractAmount());
        text = String.format("预受理标的额（%s笔）", result.getUnit());
        viewHolder.tvContractAmountTitle.setText(StringUtils.setColor(text, 6, text.length(), result.getColor()));
        text = result.getShowValue();
        viewHolder.tvContractAmount.setText(StringUtils.setColor(text, 0, text.length(), result.getColor()));

        viewHolder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "受案量", titles, data.getBeginTime(), data.getEndTime());
            }
        });
        viewHolder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the literal 3, the contract amount and a fixed title, along with the
                // row's time range.
                PieChartActivity.startActivity(getContext(), 3, data.getContractAmount(), "快速裁决", data.getBeginTime(), data.getEndTime());
            }
        });

        return convertView;
    }

    @Override
    public View onCreateView() {
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // applied by this call.
        View itemView = getInflater().inflate(R.layout.row_aggregate_layout, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.root = itemView;

        viewHolder.tvTargetAmount = (TextView) viewHolder.getView(itemView, R.id.tv_target_amount);
        viewHolder.tvCaseNum = (TextView) viewHolder.getView(itemView, R.id.tv_case_num);
        viewHolder.tvBeforehand = (TextView) viewHolder.getView(itemView, R.id.tv_before_hand);
        viewHolder.tvContractAmount = (TextView) viewHolder.getView(itemView, R.id.tv_contract_amount);
        viewHolder.tvTargetAmountTitle = (TextView) viewHolder.getView(itemView, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = (TextView) viewHolder.getView(itemView, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = (TextView) viewHolder.getView(itemView, R.id.tv_before_hand_title);
        viewHolder.tvContractAmountTitle = (TextView) viewHolder.getView(itemView, R.id.tv_contract_amount_title);
        viewHolder.llTargetAmountRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_target_amount_root);
        viewHolder.llCaseNumRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_case_num_root);
        viewHolder.llBeforehandRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_before_hand_root);
        viewHolder.llContractAmountRoot = (LinearLayout) viewHolder.getView(itemView, R.id.ll_contract_amount_root);
        // The holder is stored as the tag so getView can reach the cached views without searching
        // the view tree again.
        itemView.setTag(viewHolder);

        return itemView;
    }

    /**
     * Caches the views looked up in onCreateView for reuse on each bind.
     */
    private class ViewHolder extends GetViewViewHolder {
        private TextView tvTargetAmount;
        private TextView tvCaseNum;
        private TextView tvBeforehand;
        private TextView tvContractAmount;
        private TextView tvTargetAmountTitle;
        private TextView tvCaseNumTitle;
        private TextView tvBeforehandTitle;
        private TextView tvContractAmountTitle;
        private LinearLayout llTargetAmountRoot;
        private LinearLayout llCaseNumRoot;
        private LinearLayout llBeforehandRoot;
        private LinearLayout llContractAmountRoot;

        public ViewHolder(View root) {
            super(root);
        }
    }
}
