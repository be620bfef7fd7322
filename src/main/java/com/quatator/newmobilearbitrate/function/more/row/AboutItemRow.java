/*
 * A recycler row that shows an InfoBean as a title line and a content line. onCreateView inflates
 * the row layout, caches both TextViews in a ViewHolder and stores the holder as the view's tag.
 * getView later fetches that tag from convertView and fills in the texts, so it expects a view
 * produced by onCreateView.
 */
package com.quatator.newmobilearbitrate.function.more.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;

public class AboutItemRow extends RecyclerRow<InfoBean> {

    /**
     * Holds the two text views so getView can update them without looking them up again.
     */
    private class ViewHolder extends GetViewViewHolder {

        private TextView tvTitle;
        private TextView tvContent;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AboutItemRow(Context context, InfoBean data, int type) {
        super(context, data, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView carries the ViewHolder set in onCreateView. When the data
        // item is null, the texts already in the view are left as they are.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        InfoBean infoBean = getData();
        if (infoBean != null) {
            String title = infoBean.getTitle();
            // A null or empty title or content clears whatever text the reused view already shows.
            if (StringUtils.notStrictNullOrEmpty(title)) {
                viewHolder.tvTitle.setText(title);
            } else {
                viewHolder.tvTitle.setText("");
            }
            String content = infoBean.getContent();
            if (StringUtils.notStrictNullOrEmpty(content)) {
                viewHolder.tvContent.setText(content);
            } else {
                viewHolder.tvContent.setText("");
            }
        }
        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_about_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTitle = (TextView) viewHolder.getView(view, R.id.tv_title);
        viewHolder.tvContent = (TextView) viewHolder.getView(view, R.id.tv_content);
        view.setTag(viewHolder);
        return view;
    }
}
