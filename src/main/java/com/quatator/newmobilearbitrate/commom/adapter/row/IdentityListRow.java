/*
 * Shows one string as a single-text list row using the item_organization layout. onCreateView
 * inflates the layout and tags the view with a holder for the item text view. getView reads that
 * tag back and sets the text to the row's data.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;

public class IdentityListRow extends RecyclerRow<String> {

    public IdentityListRow(Context context, String data, int id) {
        super(context, data, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag must come from onCreateView; a view without it yields a null holder and a
        // NullPointerException on the next access.
        ViewHolder holder = ((ViewHolder) convertView.getTag());
        String title = getData();
        holder.flag.setText(title);
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_organization, null);
        com.quatator.newmobilearbitrate.commom.adapter.row.IdentityListRow.ViewHolder viewHolder = new com.quatator.newmobilearbitrate.commom.adapter.row.IdentityListRow.ViewHolder(view);
        viewHolder.root = view;
        viewHolder.flag = viewHolder.getView(view, R.id.item);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        TextView flag;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
