/*
 * Shows one cached case person from the authentication user list response as a single-text list
 * row, reusing the organization item layout. onCreateView builds the view and keeps its text view
 * in a ViewHolder stored as the tag. getView takes that holder back and writes the person's name
 * into it.
 */
package com.quatator.newmobilearbitrate.commom.adapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;

public class CacheCasePeopleRow extends RecyclerRow<GetAuthenticationUserListResponse.CacheCasePeople> {


    public CacheCasePeopleRow(Context ctx, GetAuthenticationUserListResponse.CacheCasePeople data, int id) {
        super(ctx, data, id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        GetAuthenticationUserListResponse.CacheCasePeople data = getData();
        viewHolder.flag.setText(data.getName());
        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.item_organization, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        viewHolder.flag = (TextView) viewHolder.getView(view, R.id.item);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {

        /**
         * Text view found by the id item in the organization layout; it receives the person's
         * name.
         */
        TextView flag;

        public ViewHolder(View root) {
            super(root);
        }
    }
}
