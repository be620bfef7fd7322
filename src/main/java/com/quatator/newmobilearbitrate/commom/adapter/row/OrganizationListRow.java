/*
 * Shows one organization string in the item_organization layout. onCreateView inflates it and tags
 * the view with a holder for the item text view. getView pulls that holder back from the tag and
 * writes the row's string into it.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;

public class OrganizationListRow extends RecyclerRow<String> {

    public OrganizationListRow(Context context, String data, int id) {
        super(context, data, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganizationListRow.ViewHolder holder = ((OrganizationListRow.ViewHolder) convertView.getTag());
        String title = getData();
        holder.flag.setText(title);
        return convertView;
    }

    @Override
    public View onCreateView() {
        // The holder goes on the root view's tag because getView casts the convertView tag back to
        // this type.
        View view = getInflater().inflate(R.layout.item_organization, null);
        ViewHolder viewHolder = new OrganizationListRow.ViewHolder(view);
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
