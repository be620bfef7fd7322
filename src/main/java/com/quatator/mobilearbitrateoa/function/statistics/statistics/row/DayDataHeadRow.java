/*
 * Renders the header row of the daily data table. It uses the same four-column layout as the item
 * rows and fills each column from a DayDataRowBean. onCreateView inflates the view and stores its
 * ViewHolder as the tag, and getView reads that tag back to bind the text.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.DayDataRowBean;

public class DayDataHeadRow extends RecyclerRow<DayDataRowBean> {

    public DayDataHeadRow(Context context, DayDataRowBean data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View onCreateView() {
        // Sharing row_day_data with DayDataItemRow keeps the header columns aligned with the data
        // columns below.
        View view = getInflater().inflate(R.layout.row_day_data, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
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

        DayDataRowBean data = getData();

        // The first column always shows plain text; only columns two to four may carry styled
        // text.
        viewHolder.tvOne.setText(data.getOneTitle());

        // A non-null spannable wins over the plain title, so a header can colour its unit part;
        // when the spannable is null the plain title is shown.
        if (data.getTwoSpannable() != null) {
            viewHolder.tvTwo.setText(data.getTwoSpannable());

        } else {
            viewHolder.tvTwo.setText(data.getTwoTitle());
        }

        // Same rule as column two: a styled third title replaces the plain one.
        if (data.getThreeSpannable() != null) {
            viewHolder.tvThree.setText(data.getThreeSpannable());

        } else {
            viewHolder.tvThree.setText(data.getThreeTitle());
        }

        // Same rule for the fourth column.
        if (data.getFourSpannable() != null) {
            viewHolder.tvFour.setText(data.getFourSpannable());

        } else {
            viewHolder.tvFour.setText(data.getFourTitle());
        }

        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvOne;
        private TextView tvTwo;
        private TextView tvThree;
        private TextView tvFour;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
