/*
 * Binds a Case to a two-text list item. onCreateView inflates the layout and stores a holder in
 * the view's tag, and getView reuses that holder to show the filing number and the defendant
 * names.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;

public class AffirmCaseListRow extends RecyclerRow<Case> {
    public AffirmCaseListRow(Context context, Case data, int viewType) {
        super(context, data, viewType);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a view built by onCreateView, because its tag is the holder set
        // there; any other view fails this cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvCaseNo.setText(getData().getFilingNo());
        holder.tvCasename.setText(getData().getDefendantNames());
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_case, null);
        ViewHolder holder = new ViewHolder(view);
        holder.root = view;
        holder.tvCaseNo = holder.getView(view, R.id.tv_caseNo);
        holder.tvCasename = holder.getView(view, R.id.tv_case_name);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {
        TextView tvCaseNo;
        TextView tvCasename;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
