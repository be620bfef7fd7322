package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SecondLevelPortBean;

/**
 * Shows one organization's name and count in a recycled list row. The divider's visibility is set
 * once from the constructor flag.
 */
public class SecondLevelPortRow extends RecyclerRow<SecondLevelPortBean> {
    private boolean isShowDivider = true;

    public SecondLevelPortRow(Context context, SecondLevelPortBean data, boolean isShowDivider, int type) {
        super(context, data, type);
        this.isShowDivider = isShowDivider;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This relies on onCreateView having stored the ViewHolder as the view's tag. A view
        // without that tag would produce a null holder here.
        ViewHolder vh = (ViewHolder) view.getTag();
        final SecondLevelPortBean data = getData();
        vh.tvName.setText(data.getName());
        // The count is turned into text with the suffix 笔 appended, so a num of 5 displays as
        // "5笔".
        vh.tvNum.setText(data.getNum() + "笔");

        return view;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_second_level_port, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;
        vh.tvName = vh.getView(view, R.id.tv_name);
        vh.tvNum = vh.getView(view, R.id.tv_num);
        vh.ivDivider = vh.getView(view, R.id.divider);
        // The divider is set only when the view is created and is never reset in getView. A reused
        // view keeps the setting of the row that created it.
        if (isShowDivider) {
            vh.ivDivider.setVisibility(View.VISIBLE);
        } else {
            vh.ivDivider.setVisibility(View.GONE);
        }

        view.setTag(vh);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {
        private TextView tvName;
        private TextView tvNum;
        private View ivDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
