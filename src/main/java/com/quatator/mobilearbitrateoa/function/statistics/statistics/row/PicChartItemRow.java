/*
 * Binds one pie-chart slice as its own row: a color block, a name, the raw value with its
 * percentage, and an arrow shown when isMore is set. The bean's select flag switches between two
 * looks. A selected item gets the shadow, 18 sp text and a 24 dp color block, and any other item
 * gets the divider line, 15 sp text and a 15 dp block. getView stores the holder in a field first
 * because zoomIn and zoomOut read it from there.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;

public class PicChartItemRow extends RecyclerRow<PieChartItemBean> {

    /**
     * Holder of the current bind, which must be set before zoomIn or zoomOut runs.
     */
    private ViewHolder viewHolder;
    private boolean isMore;

    public PicChartItemRow(Context context, PieChartItemBean data, boolean isMore,int type) {
        super(context, data, type);
        this.isMore = isMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assigned before the zoom calls below, which use this field.
        viewHolder = (ViewHolder) convertView.getTag();
        PieChartItemBean data = getData();

        if (data.isSelect()){
            zoomOut();
        }else {
            zoomIn();
        }

        // The color is set as a plain background, and the detail shows the original value
        // unformatted; value 1200 with percentage 30% reads 1200(30%).
        viewHolder.vFlagColor.setBackgroundColor(data.getColor());
        viewHolder.tvName.setText(data.getItemName());
        viewHolder.tvDetail.setText(data.getOriginalData()+"("+data.getPercentage()+")");
        if (isMore){
            viewHolder.ivMore.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Unselected look: line shown, shadow hidden, 15 sp text.
     */
    private void zoomIn(){

        viewHolder.vShadow.setVisibility(View.GONE);
        viewHolder.vLine.setVisibility(View.VISIBLE);
        viewHolder.tvName.setTextSize(15);
        viewHolder.tvDetail.setTextSize(15);
        // AutoSizeManager resizes the color block to 15 dp square, converted to pixels first.
        AutoSizeManager.get().resetSize(viewHolder.vFlagColor, ScreenUtils.dip2px(15f),ScreenUtils.dip2px(15f));

    }

    /**
     * Selected look: shadow shown, line hidden, 18 sp text.
     */
    private void zoomOut(){

        viewHolder.vShadow.setVisibility(View.VISIBLE);
        viewHolder.vLine.setVisibility(View.GONE);
        viewHolder.tvName.setTextSize(18);
        viewHolder.tvDetail.setTextSize(18);
        // The color block grows to 24 dp square to match the larger text.
        AutoSizeManager.get().resetSize(viewHolder.vFlagColor, ScreenUtils.dip2px(24f),ScreenUtils.dip2px(24f));

    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_pie_chart_item, null);
        ViewHolder holder = new ViewHolder(root);
        holder.root = root;
        holder.vFlagColor = (View) holder.getView(root,R.id.v_flag_color);
        holder.tvName = (TextView) holder.getView(root,R.id.tv_name);
        holder.tvDetail = (TextView) holder.getView(root,R.id.tv_detail);
        holder.vLine = (View) holder.getView(root,R.id.line);
        holder.vShadow = (View) holder.getView(root,R.id.v_shadow);
        holder.ivMore = (ImageView) holder.getView(root,R.id.iv_more);

        // getView depends on this tag to find the cached children.
        root.setTag(holder);
        return root;
    }

    private class ViewHolder extends GetViewViewHolder{

        private View vFlagColor;
        private TextView tvName;
        private TextView tvDetail;
        private View vLine;
        private View vShadow;
        private ImageView ivMore;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
