/*
 * Renders one saved search range as a list row and hands the stored HistorySearchData back through
 * a callback when the row is tapped. onCreateView inflates the layout and stores a ViewHolder in
 * its tag. getView later reads that tag to fill the text and wire the click, so any convertView it
 * gets must have come from onCreateView.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;

public class SearchHistoryRow extends RecyclerRow<HistorySearchData> {

    /**
     * May be null; the click handler checks for that and then does nothing.
     */
    private Callback<HistorySearchData> callback;

    public SearchHistoryRow(Context context, HistorySearchData history, Callback<HistorySearchData> callback, int type) {
        super(context, history, type);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final HistorySearchData data = getData();
        // Both dates are stored as yyyy-MM-dd and are rewritten into the year/month/day form with
        // Chinese unit characters, then joined with a hyphen into one label.
        String temp = TimeUtils.transition(data.getStartTime(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" +
                TimeUtils.transition(data.getEndTime(), "yyyy-MM-dd", "yyyy年MM月dd日");
        holder.tvHistoryDetail.setText(temp);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.execute(data);
                }
            }
        });
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_search_history_row, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        holder.tvHistoryDetail = (TextView) holder.getView(view, R.id.tv_history_detail);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {

        private TextView tvHistoryDetail;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
