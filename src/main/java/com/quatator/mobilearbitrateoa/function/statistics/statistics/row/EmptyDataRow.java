/*
 * Shows a fixed placeholder layout for an empty result, with no per-item binding; getView returns
 * the view from onCreateView unchanged.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;

public class EmptyDataRow extends RecyclerRow<String> {

    public EmptyDataRow(Context context, String data, int viewType) {
        super(context, data, viewType);
    }

    @Override
    public View onCreateView() {
        // All content comes from row_empty_data; the data string is not read when the view is
        // built.
        View view = getInflater().inflate(R.layout.row_empty_data, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
