/*
 * Renders one tile of the main menu. The tile's image is picked from the item id and its
 * permission flag, and the image is resized to a fixed aspect ratio once it has been laid out. A
 * tap forwards the id to a callback only when the item is permitted. onCreateView builds the view
 * and stores a ViewHolder as its tag, and getView reads that tag back, so getView needs a
 * convertView that onCreateView created.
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

public class MainItemRow extends RecyclerRow<NewMainItemBean> {
    /**
     * Receives the id of the tapped item; it may be null, in which case taps do nothing.
     */
    private Callback<Integer> callback;

    public MainItemRow(Context context, NewMainItemBean data, int distributeType, Callback<Integer> callback) {
        super(context, data, distributeType);
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View rootView = getInflater().inflate(R.layout.row_main_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(rootView);
        viewHolder.root = rootView;
        viewHolder.ivShow = (ImageView) viewHolder.getView(rootView, R.id.iv_show);
        // The holder is stored as the tag because getView finds the image through it rather than
        // looking it up again.
        rootView.setTag(viewHolder);
        return rootView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes convertView came from onCreateView; another view would have no
        // ViewHolder tag.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final ImageView ivShow = viewHolder.ivShow;

        // Posting defers the measurement until after layout, because getWidth returns 0 before the
        // view has been laid out.
        ivShow.post(new Runnable() {
            @Override
            public void run() {
                int imageViewWidth = ivShow.getWidth();
                // The height keeps a 106:342 ratio, and multiplying before dividing keeps integer
                // precision. For example, at a density of 2 with a width of 684 px,
                // dip2px(106)=212 and dip2px(342)=684, giving 684*212/684 = 212 px.
                int correctHeight = imageViewWidth * ScreenUtils.dip2px(106)
                        / ScreenUtils.dip2px(342);
                AutoSizeManager.get().resetSize(ivShow,
                        imageViewWidth, correctHeight);
            }
        });

        final NewMainItemBean data = getData();

        // Ids 0 to 3 match the four items that NewMainActivity2.refreshUI builds. Any other id
        // leaves the image as it is.
        switch (data.getId()) {
            case 0: {// 分段裁决
                boolean isPermission = data.isPermission();
                if (isPermission) {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_affirm_have_permission);
                } else {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_affirm_no_permission);
                }
            }
            break;
            case 1: {// 快速裁决
                boolean isPermission = data.isPermission();
                if (isPermission) {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_arbitrate_have_permission);
                } else {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_arbitrate_no_permission);
                }
            }
            break;
            case 2: {// 扫码操作
                boolean isPermission = data.isPermission();
                if (isPermission) {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_scan_have_permission);
                } else {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_scan_no_permission);
                }
            }
            break;
            case 3: {// 车贷
                boolean isPermission = data.isPermission();
                if (isPermission) {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_car_loan_have_permission);
                } else {
                    viewHolder.ivShow.setImageResource(R.drawable.icon_car_loan_no_permission);
                }
            }
            break;
            default:
                break;
        }

        // The listener is set again on every bind so that it captures the current data. Taps on
        // items without permission are silently ignored.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isPermission()) {//有功能权限
                    if (callback != null) {
                        callback.execute(data.getId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the root view and the image so that each bind avoids further view lookups.
     */
    private class ViewHolder extends GetViewViewHolder {
        ImageView ivShow;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
