/*
 * Fills a monthly statistics row from an ItemData with one month heading and three blocks: 标的额,
 * 受案量 and 预受理. Each block has a NumberFormat-scaled value, a unit title in matching color, and a
 * 环比 line whose flag points down or up. onCreateView inflates row_monthly_data and caches its
 * child views in a ViewHolder stored as the root's tag. getView reads that tag and rewrites every
 * view from getData(). Tapping anywhere on the row opens MonthlyDataActivity with the year and
 * month taken from fixed positions in the time string.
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
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.MonthlyDataActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

public class MonthlyDataRow extends RecyclerRow<ItemData> {
    public MonthlyDataRow(Context context, ItemData data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the tag set in onCreateView, so convertView must be a view built
        // there.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final ItemData data = getData();
        // The row has a single date text: the whole time string passed through getYearStrMonth.
        viewHolder.tvTime.setText(TimeUtils.getYearStrMonth(data.getTime()));

        // 标的额
        double targetAmount = data.getLoanAmount();
        // The returned Number bundles the display value, unit and color, so the title and value
        // cannot disagree on color.
        NumberFormat.Number number = NumberFormat.formatLoan(targetAmount);
        String formatTitle = "标的额（%s元）";
        String title = String.format(formatTitle, number.getUnit());
        int titleLength = title.length();
        // Coloring starts at index 3, right after the label 标的额, so only the parenthesised unit
        // and closing bracket take the number's color.
        viewHolder.tvTargetAmountTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
        String value = number.getShowValue();
        viewHolder.tvTargetAmount.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));
        // The down branch needs a non-null string starting with '-'. The string is shown as
        // received after the wording, and anything else falls to the growth text and up flag.
        if (isDown(data.getLoanCompare())) {
            viewHolder.tvTargetAmountPercent.setText("环比下降" + data.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_down);
        } else {
            viewHolder.tvTargetAmountPercent.setText("环比增长" + data.getLoanCompare());
            viewHolder.ivTargetAmountFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // 受案量
        double caseNum = data.getManageAmount();
        // Same variable, new Number: formatManage decides the case count's unit and color
        // independently of the amount above.
        number = NumberFormat.formatManage(caseNum);
        formatTitle = "受案量（%s笔）";
        title = String.format(formatTitle, number.getUnit());
        titleLength = title.length();
        viewHolder.tvCaseNumTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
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
        // The pre-acceptance block repeats the same steps with formatUntreated, and its label is
        // also three characters, so the color range at index 3 still fits.
        number = NumberFormat.formatUntreated(beforehand);
        formatTitle = "预受理（%s笔）";
        title = String.format(formatTitle, number.getUnit());
        titleLength = title.length();
        viewHolder.tvBeforehandTitle.setText(StringUtils.setColor(title, 3, titleLength, number.getColor()));
        value = number.getShowValue();
        viewHolder.tvBeforehand.setText(StringUtils.setColor(value, 0, value.length(), number.getColor()));
        if (isDown(data.getUntreatedCompare())) {
            viewHolder.tvBeforehandPercent.setText("环比下降" + data.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_down);
        } else {
            viewHolder.tvBeforehandPercent.setText("环比增长" + data.getUntreatedCompare());
            viewHolder.ivBeforehandFlag.setImageResource(R.drawable.icon_flag_up);
        }

        // Rebinding the listener here keeps the click tied to the ItemData of this bind rather
        // than to whatever a recycled view showed before.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices 0–4 and 5–7 assume a year, a one-character separator and a two-digit
                // month at the start of the time string; a shorter string throws on click.
                MonthlyDataActivity.startActivity(getContext(),data.getTime().substring(0,4), data.getTime().substring(5,7));
            }
        });
        return convertView;
    }

    /**
     * A null or unsigned string counts as not down; only a leading '-' returns true.
     */
    private boolean isDown(String percent) {
        if (percent != null && percent.startsWith("-")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView() {
        // The layout is inflated without a parent, so the root's layout params are not taken from
        // any container here.
        View root = getInflater().inflate(R.layout.row_monthly_data, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.root = root;
        viewHolder.tvTime = viewHolder.getView(root, R.id.tv_time);
        viewHolder.tvTargetAmountTitle = viewHolder.getView(root, R.id.tv_target_amount_title);
        viewHolder.tvCaseNumTitle = viewHolder.getView(root, R.id.tv_case_num_title);
        viewHolder.tvBeforehandTitle = viewHolder.getView(root, R.id.tv_before_hand_title);
        viewHolder.tvTargetAmount = viewHolder.getView(root, R.id.tv_target_amount);
        viewHolder.tvCaseNum = viewHolder.getView(root, R.id.tv_case_num);
        viewHolder.tvBeforehand = viewHolder.getView(root, R.id.tv_before_hand);
        viewHolder.tvTargetAmountPercent = viewHolder.getView(root, R.id.tv_target_amount_percent);
        viewHolder.tvCaseNumPercent = viewHolder.getView(root, R.id.tv_case_num_percent);
        viewHolder.tvBeforehandPercent = viewHolder.getView(root, R.id.tv_before_hand_percent);
        viewHolder.ivTargetAmountFlag = viewHolder.getView(root, R.id.iv_target_amount_flag);
        viewHolder.ivCaseNumFlag = viewHolder.getView(root, R.id.iv_case_num_flag);
        viewHolder.ivBeforehandFlag = viewHolder.getView(root, R.id.iv_before_hand_flag);
        // Setting the holder as the tag is what lets getView skip the lookups on every bind.
        root.setTag(viewHolder);
        return root;
    }

    /**
     * Caches the thirteen child views of one monthly row; root is inherited and set in
     * onCreateView.
     */
    private class ViewHolder extends GetViewViewHolder {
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
