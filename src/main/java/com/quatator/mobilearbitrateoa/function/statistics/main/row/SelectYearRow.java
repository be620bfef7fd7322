/*
 * Shows one year option in a selection list: the year text, a selected or unselected icon chosen
 * from the bean's flag, and an optional divider below it. A click only hands the bound
 * SelectYearRowBean to the callback given to the constructor. The row never changes the bean
 * itself, so marking a year selected and redrawing are left to the caller.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.SelectYearRowBean;

/**
 * 选择年份选项
 */
public class SelectYearRow extends RecyclerRow<SelectYearRowBean> {

    //是否显示分割线
    private boolean isShowDivider = true;
    /**
     * May be null; the click handler then does nothing.
     */
    private Callback<SelectYearRowBean> callback;

    /**
     * The isShowDevider argument overrides the field's default of true and is read later in
     * onCreateView.
     */
    public SelectYearRow(Context context, SelectYearRowBean data, boolean isShowDevider, int layoutId, Callback<SelectYearRowBean> callback) {
        super(context, data, layoutId);
        this.isShowDivider = isShowDevider;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final SelectYearRowBean data = getData();
        viewHolder.tvTitle.setText(data.getYear());
        // The icon is chosen from isSelect on every bind, so a recycled view shows this bean's
        // state rather than an earlier one.
        if (data.isSelect()) {
            viewHolder.ivSelectFlag.setImageResource(R.drawable.icon_year_select);
        } else {
            viewHolder.ivSelectFlag.setImageResource(R.drawable.icon_year_no_select);
        }
        // The final local data is what the callback receives, so it always gets the bean bound in
        // this call.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.execute(data);
                }
            }
        });
        return convertView;
    }

    @Override
    public View onCreateView() {
        View root = getInflater().inflate(R.layout.row_select_year, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.root = root;
        root.setTag(viewHolder);
        viewHolder.tvTitle = viewHolder.getView(root, R.id.tv_title);
        viewHolder.ivSelectFlag = viewHolder.getView(root, R.id.iv_select_flag);
        viewHolder.ivDivider = viewHolder.getView(root, R.id.divider);

        //根据是否需要展示下方的divider，影藏显示divider
        if (isShowDivider) {
            // The divider is shown or hidden only when the view is built, based on this row's
            // flag; getView never changes it.
            viewHolder.ivDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDivider.setVisibility(View.GONE);
        }
        return root;
    }

    private class ViewHolder extends GetViewViewHolder {
        private TextView tvTitle;
        private ImageView ivSelectFlag;
        private View ivDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
