/*
 * Fills the header of a pie-chart list with a title carrying the unit in yuan, a date line and the
 * total, all read from the PieChartRowHeadBean inside the row data. onCreateView inflates the
 * layout and stores a ViewHolder tag that getView reads back.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowHeadBean;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

public class PicChartHeadRow extends RecyclerRow<PieChartRowBean> {

    public PicChartHeadRow(Context context, PieChartRowBean data, int type) {
        super(context, data, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // The row data must contain a head bean, since every field shown here comes from it.
        PieChartRowHeadBean data = getData().getPieChartRowHeadBean();
        // The bean already holds the formatted Number, so this row only reads its display value
        // and unit.
        NumberFormat.Number number = data.getNumber();

        String total = number.getShowValue();
        String unit = number.getUnit();

        // The unit fills the %s placeholder after the title; a title X with unit 万 reads X(单位:万元).
        viewHolder.tvTitle.setText(String.format(data.getTitle()+"(单位:%s元)",unit));
        viewHolder.tvTime.setText("日期:" + data.getTime());
        viewHolder.tvContractAmount.setText(total);

        return convertView;
    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_pic_chart_head, null);
        ViewHolder holder = new ViewHolder(root);
        holder.root = root;
        holder.tvTitle = (TextView) holder.getView(root,R.id.tv_title);
        holder.tvContractAmount = (TextView) holder.getView(root,R.id.tv_contract_amount);
        holder.tvTime = (TextView) holder.getView(root,R.id.tv_time);
        // getView depends on this tag to reach the three text views.
        root.setTag(holder);
        return root;
    }

    private class ViewHolder extends GetViewViewHolder{

        private TextView tvTitle;
        private TextView tvContractAmount;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
