/*
 * Draws one home-menu button whose picture shows whether the user holds permission for it, and
 * forwards its id to a callback on a permitted tap. onCreateView inflates the item layout and
 * keeps the ViewHolder as the tag; getView recovers it, sizes the image, picks the picture and
 * binds the click. Items without permission are still shown, with their no-permission picture.
 */
package com.quatator.newmobilearbitrate.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.main.bean.NewMainItemBean;

public class WuHanMainItemRow extends RecyclerRow<NewMainItemBean> {
    private Callback<Integer> callback;

    public WuHanMainItemRow(Context context, NewMainItemBean data, int tag, Callback<Integer> callback) {
        super(context, data, tag);
        this.callback = callback;
    }

    private class ViewHolder extends GetViewViewHolder {
        ImageView ivShow;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = (ViewHolder) convertView.getTag();

        final ImageView ivShow = vh.ivShow;
        // Sizes the image to 342 by 106 dp in pixels, a shorter box than the other layout's row.
        AutoSizeManager.get().resetSize(ivShow, ScreenUtils.dip2px(342f), ScreenUtils.dip2px(106f));

        final NewMainItemBean data = getData();

        // Ids 0, 1, 2 and 4 each have a have-permission and a no-permission drawable; the switch
        // goes by id, not position, so the confirm item with id 4 is drawn although it sits fourth
        // in the list. Any other id leaves the image the view already had.
        switch (data.getId()) {
            case 0:
                if (data.isPermission()) {
                    vh.ivShow.setImageResource(R.drawable.icon_affirm_have_permission);
                } else {
                    vh.ivShow.setImageResource(R.drawable.icon_affirm_no_permission);
                }
                break;

            case 1:
                if (data.isPermission()) {
                    vh.ivShow.setImageResource(R.drawable.icon_arbitrate_have_permission);
                } else {
                    vh.ivShow.setImageResource(R.drawable.icon_arbitrate_no_permission);
                }
                break;

            case 2:
                if (data.isPermission()) {
                    vh.ivShow.setImageResource(R.drawable.icon_scan_have_permission);
                } else {
                    vh.ivShow.setImageResource(R.drawable.icon_scan_no_permission);
                }
                break;

            case 4:
                if (data.isPermission()) {
                    vh.ivShow.setImageResource(R.drawable.icon_confirm_have_permission);
                } else {
                    vh.ivShow.setImageResource(R.drawable.icon_confirm_no_permission);
                }
                break;
        }

        // Rebound each time so a recycled view forwards its current item's id; for example id 4
        // without permission does nothing on tap, and with permission calls callback.execute(4).
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isPermission() && callback != null) {
                    callback.execute(data.getId());
                }

            }
        });

        return convertView;
    }


    @Override
    public View onCreateView() {
        View convertView = getInflater().inflate(R.layout.row_main_item_layout, null);
        ViewHolder vh = new ViewHolder(convertView);
        vh.root = convertView;
        vh.ivShow = (ImageView) vh.getView(convertView, R.id.iv_show);
        convertView.setTag(vh);
        return convertView;
    }
}
