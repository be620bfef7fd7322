package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean.SelectThirdLevelOrgRowBean;

/**
 * Shows one selectable organization in a list row and reports a tap through the supplied callback.
 * Each bind shows the bean's org name and sets a new click listener that captures the current
 * bean.
 */
public class SelectThirdLevelOrgRow extends RecyclerRow<SelectThirdLevelOrgRowBean> {

    /**
     * This may be null, and then taps are ignored.
     */
    private Callback<SelectThirdLevelOrgRowBean> callback;

    private boolean isShowDivider = true;


    public SelectThirdLevelOrgRow(Context context, SelectThirdLevelOrgRowBean data, boolean isShowDivider, int type, Callback<SelectThirdLevelOrgRowBean> callback) {
        super(context, data, type);

        this.isShowDivider = isShowDivider;
        this.callback = callback;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = (ViewHolder) view.getTag();
        final SelectThirdLevelOrgRowBean data = getData();

        vh.tvTitle.setText(data.getOrgName());

        // The listener is replaced on every bind so that a reused view reports the bean it
        // currently shows, not the bean from an earlier bind.
        vh.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.execute(data);
                }
            }
        });
        return view;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_select_third_level_org, null);
        ViewHolder vh = new ViewHolder(view);
        vh.root = view;
        // The tag is set before the child views are looked up. getView reads the holder back from
        // this tag, so it must be attached before the view is bound.
        view.setTag(vh);

        vh.tvTitle = vh.getView(view, R.id.tv_title);

        vh.ivDivider = vh.getView(view, R.id.divider);

        // The divider is chosen only at creation, from the constructor flag. getView does not
        // change it.
        if (isShowDivider) {
            vh.ivDivider.setVisibility(View.VISIBLE);
        } else {
            vh.ivDivider.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {
        private TextView tvTitle;
        private View ivDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
