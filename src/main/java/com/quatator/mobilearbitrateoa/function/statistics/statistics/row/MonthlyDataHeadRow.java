/*
 * Fills a statistics header row with three yearly figures: the loan amount, the managed-case
 * amount and the untreated amount. Each figure goes through a NumberFormat helper that returns a
 * display value, a unit and a color, and gets a comparison text with an up or down flag chosen by
 * isDown. onCreateView inflates the layout once and caches its child views in a ViewHolder stored
 * as the root's tag, and getView reads that tag back, so getView must receive a view built by
 * onCreateView. Tapping a block opens a pie-chart screen for the date range given to the
 * constructor.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MonthlyDataHeadRow extends RecyclerRow<GetMainDataResponse.MainData> {

    /**
     * Bounds of the date range, passed unchanged to every pie-chart screen opened from this row
     * and never shown in the row itself.
     */
    private String beginTime;
    private String endTime;

    /**
     * type is handed to RecyclerRow together with the data, while beginTime and endTime are only
     * stored for the click handlers.
     */
    public MonthlyDataHeadRow(Context context, GetMainDataResponse.MainData data,String beginTime,String endTime,int type) {
        super(context, data, type);
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag is the ViewHolder set in onCreateView, and each field access below depends on it
        // being present.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final GetMainDataResponse.MainData mainData = getData();

        // All three blocks read from the year item, so mainData must carry a non-null year.
        ItemData year = mainData.getYear();
        double targetAmount = year.getLoanAmount();//标的额

        // formatLoan derives the unit, display value and color from the raw amount, so the title
        // and the number share one color.
        NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
        String s = String.format("标的额（%s元）",number.getUnit());
        // Coloring starts at index 3, right after the three-character label, so only the
        // parenthesized unit takes the format color; with unit 万 the colored range is （万元）.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(s,3,s.length(),number.getColor()));

        String show = number.getShowValue();
        // The whole display value is colored, from index 0 to its length.
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(show,0,show.length(),number.getColor()));

        // The comparison string is appended as received. A leading '-' picks the decrease text and
        // down flag, and any other value picks the increase text and up flag.
        if (isDown(year.getLoanCompare())){
            viewHolder.tvTargetAmountPercent.setText("环比下降"+year.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_down);
        }else {
            viewHolder.tvTargetAmountPercent.setText("环比增长"+year.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // Same steps as the amount block, but formatManage picks the unit and color and the title
        // counts in 笔.
        double caseNum = year.getManageAmount(); //受案量

        number = NumberFormat.formatManage(caseNum);
        s = String.format("受案量（%s笔）",number.getUnit());
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(s,3,s.length(),number.getColor()));

        show = number.getShowValue();
        viewHolder.tvCaseNum.setText(StringUtils.setColor(show,0,show.length(),number.getColor()));

        if (isDown(year.getManageCompare())){
            viewHolder.tvCaseNumPercent.setText("环比下降"+year.getManageCompare());
            viewHolder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_down);
        }else {
            viewHolder.tvCaseNumPercent.setText("环比增长"+year.getManageCompare());
            viewHolder.ivCaseNumFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // Third block, formatted by formatUntreated and compared through getUntreatedCompare.
        double beforehand= year.getUntreatedAmount();

        number = NumberFormat.formatUntreated(beforehand);
        s = String.format("预受理（%s笔）",number.getUnit());
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(s,3,s.length(),number.getColor()));

        show = number.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(show,0,show.length(),number.getColor()));

        if (isDown(year.getUntreatedCompare())){
            viewHolder.tvBeforehandPercent.setText("环比下降"+year.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_down);
        }else {
            viewHolder.tvBeforehandPercent.setText("环比增长"+year.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // Listeners are set again on every bind and replace the previous ones, so a recycled view
        // opens the date range of the row now bound to it.
        viewHolder.llTargetAmountRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount and case blocks both open the banner screen with the same two tab
                // titles, and only the chart name passed differs.
                ArrayList<String> titleList = new ArrayList<>();
                titleList.add("业务类型");
                titleList.add("机构类型");
                PieChartBannerActivity.startActivity(MonthlyDataHeadRow.this.getContext(),"标的额",titleList,beginTime,endTime);
            }
        });
        viewHolder.llCaseNumRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> titleList = new ArrayList<>();
                titleList.add("业务类型");
                titleList.add("机构类型");
                PieChartBannerActivity.startActivity(MonthlyDataHeadRow.this.getContext(),"受案量",titleList,beginTime,endTime);
            }
        });
        viewHolder.llBeforehandRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This block opens the single pie-chart screen, passing the year's contract amount
                // along with the fixed type and title arguments.
                PieChartActivity.startActivity(MonthlyDataHeadRow.this.getContext(),3,year.getContractAmount(),"快速裁决",beginTime,endTime);
            }
        });
        return convertView;
    }

    /**
     * Only the first character decides the result: "-5.2%" gives true, while "5.2%" or "+5.2%"
     * gives false. Null or empty input gives false and is shown as an increase.
     */
    private boolean isDown(String percent){
        if (percent == null || percent.isEmpty()){
            return false;
        }
        return "-".equals(percent.substring(0,1));
    }


    @Override
    public View onCreateView() {
        // Because it is inflated with a null parent, the layout attributes of the XML root are not
        // applied until a parent adds the view.
        View root = getInflater().inflate(R.layout.row_monthly_head_data, null);
        ViewHolder holder = new ViewHolder(root);
        holder.root = root;
        holder.llTargetAmountRoot = (LinearLayout) holder.getView(root,R.id.ll_target_amount_root);
        holder.llCaseNumRoot = (LinearLayout) holder.getView(root,R.id.ll_case_num_root);
        holder.llBeforehandRoot = (LinearLayout) holder.getView(root,R.id.ll_before_hand_root);
        holder.tvTargetAmountTitle = (TextView) holder.getView(root,R.id.tv_target_amount_title);
        holder.tvCaseNumTitle = (TextView) holder.getView(root,R.id.tv_case_num_title);
        holder.tvBeforehandTitle = (TextView) holder.getView(root,R.id.tv_before_hand_title);
        holder.tvTargetAmount = (TextView) holder.getView(root,R.id.tv_target_amount);
        holder.tvCaseNum = (TextView) holder.getView(root,R.id.tv_case_num);
        holder.tvBeforehand = (TextView) holder.getView(root,R.id.tv_before_hand);
        holder.tvTargetAmountPercent = (TextView) holder.getView(root,R.id.tv_target_amount_percent);
        holder.tvCaseNumPercent = (TextView) holder.getView(root,R.id.tv_case_num_percent);
        holder.tvBeforehandPercent = (TextView) holder.getView(root,R.id.tv_before_hand_percent);
        holder.ivTargetAmountFlag = (ImageView) holder.getView(root,R.id.iv_target_amount_flag);
        holder.ivCaseNumFlag = (ImageView) holder.getView(root,R.id.iv_case_num_flag);
        holder.ivBeforehandFlag = (ImageView) holder.getView(root,R.id.iv_before_hand_flag);
        // getView depends on this tag to reach the cached children without looking them up again.
        root.setTag(holder);
        return root;
    }

    /**
     * Caches fifteen child views per inflated layout: a clickable root, a title, a value, a
     * comparison text and a flag for each of the three blocks.
     */
    private class ViewHolder extends GetViewViewHolder{

        private LinearLayout llTargetAmountRoot;
        private LinearLayout llCaseNumRoot;
        private LinearLayout llBeforehandRoot;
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
