/*
 * Shows the market logo as the top row of the home list. onCreateView inflates the head layout and
 * stores a ViewHolder as the view's tag; getView reads that tag back and loads the logo URL from
 * the user cache into the image.
 */
package com.quatator.newmobilearbitrate.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.SmartImageView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;

public class MainHeadRow extends RecyclerRow<String> {


    public MainHeadRow(Context context, String data, int tag) {
        super(context, data, tag);
    }


    private class ViewHolder extends GetViewViewHolder {
        SmartImageView sivShow;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casts the tag set in onCreateView, so convertView must be a view that method created,
        // otherwise the cast fails.
        ViewHolder vh = (ViewHolder) convertView.getTag();

        vh.sivShow.loadImage(UserCacheManager.get().getLogoUrl(), R.drawable.icon_default_logo, null);

        return convertView;
    }


    @Override
    public View onCreateView() {
        View convertView = getInflater().inflate(R.layout.row_main_head_layout, null);
        ViewHolder vh = new ViewHolder(convertView);
        vh.root = convertView;
        vh.sivShow = (SmartImageView) vh.getView(convertView, R.id.iv_show);
        convertView.setTag(vh);
        return convertView;
    }
}
