/*
 * Renders one day's data row with four columns: the time, the loan amount, the managed amount and
 * the untreated amount. Each amount is divided by the scalar of its NumberFormat.Number, turned
 * into text, and coloured with that Number's colour. The caller passes the three Number objects,
 * so every row built with the same objects shares one scale. The background colour is also passed
 * in per row.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

public class DayDataItemRow extends RecyclerRow<ItemData> {

    /**
     * Applied to llRoot at the end of getView.
     */
    private int bgColor;
    /**
     * Scalar and colour for the loan amount column; its text always has two decimals, whatever the
     * unit.
     */
    private NumberFormat.Number loanAmountNumber;
    /**
     * Scalar, colour and unit for the managed amount; an empty unit switches the text to a whole
     * number.
     */
    private NumberFormat.Number manageAmountNumber;
    /**
     * Same role as manageAmountNumber, for the untreated amount column.
     */
    private NumberFormat.Number untreatedAmountNumber;

    public DayDataItemRow(Context context, ItemData data, NumberFormat.Number loanAmountNumber, NumberFormat.Number manageAmountNumber, NumberFormat.Number untreatedAmountNumber, int bgColor, int viewType) {
        super(context, data, viewType);
        this.loanAmountNumber = loanAmountNumber;
        this.manageAmountNumber = manageAmountNumber;
        this.untreatedAmountNumber = untreatedAmountNumber;
        this.bgColor = bgColor;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_day_data, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.llRoot = (LinearLayout) viewHolder.getView(view, R.id.ll_root);
        viewHolder.tvOne = (TextView) viewHolder.getView(view, R.id.tv_one);
        viewHolder.tvTwo = (TextView) viewHolder.getView(view, R.id.tv_two);
        viewHolder.tvThree = (TextView) viewHolder.getView(view, R.id.tv_three);
        viewHolder.tvFour = (TextView) viewHolder.getView(view, R.id.tv_four);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        ItemData data = getData();

        viewHolder.tvOne.setText(data.getTime());

        // E.g. if getScalar() returns 10000, a loan amount of 123456 is shown as 12.35.
        String loanAmountText = String.format("%.2f", data.getLoanAmount() / loanAmountNumber.getScalar());
        Spannable loanAmountSpannable = StringUtils.setColor(loanAmountText, 0, loanAmountText.length(), loanAmountNumber.getColor());
        viewHolder.tvTwo.setText(loanAmountSpannable);

        // counts without a unit are shown as whole numbers
        String manageAmountText;
        // With an empty unit the quotient is cast to int, which truncates toward zero: 5.9 becomes
        // 5.
        if (StringUtils.isEmpty(manageAmountNumber.getUnit())) {
            manageAmountText = String.valueOf((int) (data.getManageAmount() / manageAmountNumber.getScalar()));

        } else {
            // With a unit the quotient keeps two decimals, so a count of 15000 with scalar 10000
            // is shown as 1.50.
            manageAmountText = String.format("%.2f", data.getManageAmount() / manageAmountNumber.getScalar());
        }
        Spannable manageAmountSpannable = StringUtils.setColor(manageAmountText, 0, manageAmountText.length(), manageAmountNumber.getColor());
        viewHolder.tvThree.setText(manageAmountSpannable);

        String untreatedAmountText;
        // Same whole-number or two-decimal rule as the managed amount, using the untreated
        // Number's unit and scalar.
        if (StringUtils.isEmpty(untreatedAmountNumber.getUnit())) {
            untreatedAmountText = String.valueOf((int) (data.getUntreatedAmount() / untreatedAmountNumber.getScalar()));

        } else {
            untreatedAmountText = String.format("%.2f", data.getUntreatedAmount() / untreatedAmountNumber.getScalar());
        }
        Spannable untreatedAmountSpannable = StringUtils.setColor(untreatedAmountText, 0, untreatedAmountText.length(), untreatedAmountNumber.getColor());
        viewHolder.tvFour.setText(untreatedAmountSpannable);

        // Set on every bind, so a recycled view never keeps the previous row's background.
        viewHolder.llRoot.setBackgroundColor(bgColor);
        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private LinearLayout llRoot;
        private TextView tvOne;
        private TextView tvTwo;
        private TextView tvThree;
        private TextView tvFour;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
