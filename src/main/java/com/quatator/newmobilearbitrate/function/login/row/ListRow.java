/*
 * Shows one string per row in a recycler list, using the organization item layout.
 */
package com.quatator.newmobilearbitrate.function.login.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.newmobilearbitrate.R;

public class ListRow extends RecyclerRow<String> {

    public ListRow(Context context, String data,int type) {
        super(context, data,type);
    }

    @Override
    public View onCreateView() {
        // Inflates the item layout once, finds its text view and stores the holder as the view's
        // tag, so getView reuses the holder instead of looking the text view up on every bind.
        View v = getInflater().inflate(R.layout.item_organization, null);
        ListRow.ViewHolder holder = new ListRow.ViewHolder(v);
        holder.root = v;
        holder.flag = holder.getView(v, R.id.item);
        v.setTag(holder);
        return v;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Relies on the tag set in onCreateView, so the view passed in must have been created by
        // this row type.
        ViewHolder holder = (ViewHolder) v.getTag();
        String data = getData();
        holder.flag.setText(data);
        return v;
    }

    private class ViewHolder extends GetViewViewHolder {

        TextView flag;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
