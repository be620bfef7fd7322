/*
 * Draws one home-menu button whose picture is chosen by item id and whose tap forwards that id to
 * a callback. onCreateView inflates the item layout and stores the ViewHolder as the tag; getView
 * recovers it, sizes the image, sets the picture from UIUtils.getMainButtonBg and binds the click.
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
import com.quatator.newmobilearbitrate.util.UIUtils;

public class OtherMainItemRow extends RecyclerRow<NewMainItemBean> {

    private Callback<Integer> callback;

    public OtherMainItemRow(Context context, NewMainItemBean data, int tag, Callback<Integer> callback) {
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
        // Sizes the image to a 363 by 161 dp box, converted to pixels, on every bind so a recycled
        // view gets the same size.
        AutoSizeManager.get().resetSize(ivShow, ScreenUtils.dip2px(363f), ScreenUtils.dip2px(161f));

        final NewMainItemBean data = getData();
        vh.ivShow.setImageResource(UIUtils.getMainButtonBg(data.getId()));

        // The listener is replaced on each bind so a recycled view reports its current item's id;
        // a tap is ignored while permission is false, e.g. id 2 with permission true calls
        // callback.execute(2).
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
