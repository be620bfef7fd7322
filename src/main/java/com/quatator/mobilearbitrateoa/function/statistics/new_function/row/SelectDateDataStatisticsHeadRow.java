/*
 * Shows three headline figures of a date-range query in one list row and opens pie-chart screens
 * for the same range when a figure is tapped. onCreateView inflates the layout and stores a
 * ViewHolder in its tag; getView reads that tag, so it relies on convertView having been made
 * there. All three figures come from data.getYear(). Each figure goes through its own NumberFormat
 * method, which supplies a unit, a display text and a color. beginTime and endTime are kept from
 * construction and passed unchanged to each chart screen.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartBannerActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;

public class SelectDateDataStatisticsHeadRow extends RecyclerRow<GetMainDataResponse.MainData> {

    /**
     * The query range this row belongs to, used only to forward to the chart activities.
     */
    private String beginTime;
    private String endTime;

    public SelectDateDataStatisticsHeadRow(Context context, GetMainDataResponse.MainData data, String beginTime, String endTime, int type) {
        super(context, data, type);
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final GetMainDataResponse.MainData data = getData();
        // Every block below reads from this one ItemData, and the third click listener captures it
        // too, which is why it is final.
        final ItemData itemData = data.getYear();
        {
            double targetAmount = itemData.getLoanAmount();
            NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
            // The format gives a three-character label followed by the unit in parentheses, so
            // coloring from index 3 to the end covers the parenthesised unit and leaves the label
            // uncolored.
            String temp = String.format("标的额（%s元）", number.getUnit());
            holder.tvTargetAmountTitle.setText(StringUtils.setColor(temp, 3, temp.length(), number.getColor()));
            temp = number.getShowValue();
            // The value itself is colored over its full length with the same color NumberFormat
            // chose for this amount.
            holder.tvTargetAmount.setText(StringUtils.setColor(temp, 0, temp.length(), number.getColor()));
        }
        {
            // Same pattern as the block above but with the managed count and formatManage; the
            // colored title span again starts after the three-character label.
            double caseNum = itemData.getManageAmount();
            NumberFormat.Number number = NumberFormat.formatManage(caseNum);
            String temp = String.format("受案量（%s笔）", number.getUnit());
            holder.tvCaseNumTitle.setText(StringUtils.setColor(temp, 3, temp.length(), number.getColor()));
            temp = number.getShowValue();
            holder.tvCaseNum.setText(StringUtils.setColor(temp, 0, temp.length(), number.getColor()));

        }
        {
            // The third block uses the untreated count with formatUntreated.
            double beforehand = itemData.getUntreatedAmount();
            NumberFormat.Number number = NumberFormat.formatUntreated(beforehand);
            String temp = String.format("预受理（%s笔）", number.getUnit());
            holder.tvBeforehandTitle.setText(StringUtils.setColor(temp, 3, temp.length(), number.getColor()));
            temp = number.getShowValue();
            holder.tvBeforehand.setText(StringUtils.setColor(temp, 0, temp.length(), number.getColor()));
        }
        // This listener and the next both open the banner chart screen with the same two tab
        // titles and the row's date range; only the chart title differs.
        holder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "标的额", titles, beginTime, endTime);
            }
        });
        holder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("业务类型");
                titles.add("机构类型");
                PieChartBannerActivity.startActivity(getContext(), "受案量", titles, beginTime, endTime);
            }
        });
        // Opens the single-chart screen instead of the banner, passing a fixed type argument and
        // itemData's contract amount along with the row's date range.
        holder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PieChartActivity.startActivity(getContext(), 3, itemData.getContractAmount(), "快速裁决", beginTime, endTime);
            }
        });

        return convertView;
    }

    private boolean isDown(String percent) {
        return percent != null && "-".equals(percent.substring(0, 1));
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the ViewHolder looks up each root layout and text view once,
        // and setTag keeps it for getView.
        View view = getInflater().inflate(R.layout.row_select_date_data, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;

        holder.llTargetAmountRoot = (LinearLayout) holder.getView(view, R.id.ll_target_amount_root);
        holder.llCaseNumRoot = (LinearLayout) holder.getView(view, R.id.ll_case_num_root);
        holder.llBeforehandRoot = (LinearLayout) holder.getView(view, R.id.ll_before_hand_root);
        holder.tvTargetAmountTitle = (TextView) holder.getView(view, R.id.tv_target_amount_title);
        holder.tvCaseNumTitle = (TextView) holder.getView(view, R.id.tv_case_num_title);
        holder.tvBeforehandTitle = (TextView) holder.getView(view, R.id.tv_before_hand_title);
        holder.tvTargetAmount = (TextView) holder.getView(view, R.id.tv_target_amount);
        holder.tvCaseNum = (TextView) holder.getView(view, R.id.tv_case_num);
        holder.tvBeforehand = (TextView) holder.getView(view, R.id.tv_before_hand);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        private LinearLayout llTargetAmountRoot;
        private LinearLayout llCaseNumRoot;
        private LinearLayout llBeforehandRoot;
        private TextView tvTargetAmountTitle;
        private TextView tvCaseNumTitle;
        private TextView tvBeforehandTitle;
        private TextView tvTargetAmount;
        private TextView tvCaseNum;
        private TextView tvBeforehand;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
