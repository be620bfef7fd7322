/*
 * Shows a list of pie-chart slices in a nested RecyclerView, one inner item per PieChartItemBean
 * with a colored ring, a name, a formatted value and a percentage. getView builds a new inner
 * Adapter on each bind and gives it the row's list. move later swaps two entries in that list and
 * notifies the adapter, so move needs getView to have run first. Each bean's select flag decides
 * whether its item shows the shadow or the divider line, and isMore both shows the arrow and lets
 * a tap open a detail screen.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.view.RingView;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.Collections;
import java.util.List;

public class NewPieChartListRow extends RecyclerRow<List<PieChartItemBean>> {

    /**
     * Assigned in getView and used by move, and null until the first bind.
     */
    private Adapter adapter;
    /**
     * The list returned by getData at the last bind. move reorders this list, and click positions
     * index into it.
     */
    private List<PieChartItemBean> data;
    /**
     * Shared by the outer click handler and the inner adapter's arrow visibility.
     */
    private boolean isMore;

    public NewPieChartListRow(Context context, List<PieChartItemBean> data, boolean isMore, int type) {
        super(context, data, type);
        this.isMore = isMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        data = getData();
        // A null or empty list makes getView return null in place of the inflated view.
        if (data == null || data.size() == 0){
            convertView = null;
        }else {
            // A new adapter is created on every bind, so move always acts on the adapter from the
            // latest bind.
            adapter = new Adapter(getContext());
            viewHolder.rvMain.setAdapter(adapter);

            DefaultItemAnimator defaultItemAnimator= new DefaultItemAnimator();
            // The 200 ms move duration makes the swap done by move animate visibly.
            defaultItemAnimator.setMoveDuration(200);
            viewHolder.rvMain.setItemAnimator(defaultItemAnimator);
            adapter.setDatas(data);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps do nothing unless isMore is set. position indexes data directly, so it
                    // follows the order left by any earlier move.
                    if (isMore){
                        PieChartItemBean picChartItemBean = data.get(position);
                        PieChartActivity.startActivity(getContext(),picChartItemBean);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Unselects the item at toPosition and selects the one at fromPosition before swapping, so
     * afterwards the selected bean sits at toPosition; for example, move(2,0) puts the former
     * third item first and selected. notifyItemMoved animates the swap, then the full range change
     * rebinds every item so shadows and lines follow the new selection.
     */
    public void move(int fromPosition, int toPosition) {
        data.get(toPosition).setSelect(false);
        data.get(fromPosition).setSelect(true);
        /* 交换位置 */
        Collections.swap(data,fromPosition,toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        /* 刷新界面 */
        adapter.notifyItemRangeChanged(0,data.size());
    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_pie_chart_list, null);
        ViewHolder holder = new ViewHolder(root);
        holder.root = root;
        holder.rvMain = (RecyclerView) holder.getView(root,R.id.rv_main);
        // The vertical linear layout is set once at creation, and each bind only replaces the
        // adapter.
        holder.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        root.setTag(holder);
        return root;
    }

    private class ViewHolder extends GetViewViewHolder{

        private RecyclerView rvMain;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner adapter for the slices, which reads the outer row's isMore flag for its arrow.
     */
    public class Adapter extends BaseRecyclerAdapter<PieChartItemBean>{

        /**
         * Holder of the item being bound, kept in a field so zoomIn and zoomOut can reach it, and
         * only meaningful during a getView call.
         */
        private ViewHolder viewHolder;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder = (ViewHolder) convertView.getTag();
            PieChartItemBean data = getItem(position);

            // A selected item shows the shadow and hides the line, and any other item shows the
            // reverse.
            if (data.isSelect()){
                zoomOut();
            }else {
                zoomIn();
            }

            viewHolder.vFlagColor.setRingStrokeColor(data.getColor());

            viewHolder.tvName.setText(data.getItemName());

            String baseUnit = data.getBaseUnit();
            // A missing base unit is treated as 笔.
            if (StringUtils.isEmpty(baseUnit)){
                baseUnit = "笔";
            }

            String money = "";
            // Counts go through scienceFormatCase. Any other unit is treated as money, formatted
            // by scienceFormatMoney and prefixed with ￥, so unit 元 yields ￥, the value, 元 and then
            // the percentage in parentheses.
            if ("笔".equals(baseUnit)){
                money = NumberFormat.scienceFormatCase(data.getOriginalData());
            }else {
                money = NumberFormat.scienceFormatMoney(data.getOriginalData());
                money = "￥"+money;
            }

            viewHolder.tvDetail.setText(money + baseUnit + "(" + data.getPercentage()+")");

            if (isMore){
                viewHolder.ivMore.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivMore.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Builds a ring drawable 13 dp square with the given stroke width and color.
         * setUseLevel(false) draws the whole ring whatever the drawable's level is.
         */
        private GradientDrawable createRing(int color,int strokeWidth){
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RING);
            gradientDrawable.setUseLevel(false);
            gradientDrawable.setSize(ScreenUtils.dip2px(13f),ScreenUtils.dip2px(13f));
            gradientDrawable.setStroke(strokeWidth,color);
            return gradientDrawable;
        }

        @Override
        public View onCreateView(ViewGroup parent, int type) {
            View root = getInflater().inflate(R.layout.row_pie_chart_item, null);
            // This holder is built without an item view, so root is assigned directly before the
            // lookups that use it.
            ViewHolder holder = new ViewHolder();
            holder.root = root;
            holder.vFlagColor = (RingView) holder.getView(root,R.id.v_flag_color);
            holder.tvName = (TextView) holder.getView(root,R.id.tv_name);
            holder.tvDetail = (TextView) holder.getView(root,R.id.tv_detail);
            holder.vLine = holder.getView(root,R.id.line);
            holder.vShadow = holder.getView(root,R.id.v_shadow);
            holder.ivMore = (ImageView) holder.getView(root,R.id.iv_more);

            root.setTag(holder);
            return root;
        }

        private void zoomIn(){
            viewHolder.vShadow.setVisibility(View.GONE);
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }

        private void zoomOut(){

            viewHolder.vShadow.setVisibility(View.VISIBLE);
            viewHolder.vLine.setVisibility(View.GONE);

        }

        private class ViewHolder extends GetViewViewHolder{

            private RingView vFlagColor;
            private TextView tvName;
            private TextView tvDetail;
            private View vLine;
            private View vShadow;
            private ImageView ivMore;

        }

    }
}
