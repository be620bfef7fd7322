/*
 * Renders a title header with a close button for the market selection list. onCreateView inflates
 * the layout and tags a holder with the title and close views. getView reads that tag, sets the
 * title and wires the close click to the callback, which receives null.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;

public class SelectMarketListTitleRow extends RecyclerRow<String> {
    /**
     * Package-private raw Callback; when null, the close button does nothing.
     */
    Callback closeCallback;

    public SelectMarketListTitleRow(Context context, String data, int position, Callback closeCallback) {
        super(context, data, position);
        this.closeCallback = closeCallback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String title = getData();
        // A title that fails the check leaves the current text in place, so the layout's own text
        // or the last title stays visible.
        if (StringUtils.notStrictNullOrEmpty(title)) {
            viewHolder.tvTitle.setText(title);
        }
        viewHolder.imgBtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeCallback != null) {
                    // Passes null, so the callback gets no data, only the fact that close was
                    // tapped.
                    closeCallback.execute(null);
                }
            }
        });
        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_select_market_list_title_layout, null);
        final ViewHolder holder = new ViewHolder(view);
        // The title is found under the tv_market_name id, looked up inside this row's own layout.
        holder.tvTitle = holder.getView(view, R.id.tv_market_name);
        holder.imgBtClose = holder.getView(view, R.id.img_bt_close);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private ImageButton imgBtClose;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}
