/*
 * Renders one InfoBean as a list row with a title and a content text. onCreateView inflates the
 * layout, finds both TextViews, stores them in a ViewHolder and sets that holder as the view's
 * tag. getView reads the tag back, so it needs a view produced by onCreateView. Both texts are
 * written on every getView call, so a reused view never keeps text from an earlier bean.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;

public class InfoBeanListRow extends RecyclerRow<InfoBean> {
    public InfoBeanListRow(Context context, InfoBean infoBean, int position) {
        super(context, infoBean, position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast relies on the tag set in onCreateView; a view without that tag yields a null
        // holder and fails on first use.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        InfoBean bean = getData();
        if (bean != null) {
            String title = bean.getTitle();
            // An empty title or content clears the text the view already shows. A null bean leaves
            // both untouched.
            if (StringUtils.notStrictNullOrEmpty(title)) {
                viewHolder.tvTitle.setText(title);
            } else {
                viewHolder.tvTitle.setText("");
            }
            String content = bean.getContent();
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
        // Inflated with a null parent, so the layout params on the root of the layout file are not
        // resolved against a container.
        View view = getInflater().inflate(R.layout.row_info_bean_layout, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvTitle = holder.getView(view, R.id.tv_title);
        holder.tvContent = holder.getView(view, R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    /**
     * Holds the two text views, looked up once at creation so getView does no view lookups.
     */
    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}
