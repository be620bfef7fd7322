/*
 * Adds RecyclerView-style creation to Row: a null convertView means build a new view with
 * onCreateView, while a non-null one is passed to the subclass's getView to be rebound in place.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerRow<T> extends Row<T> {

    public RecyclerRow(Context context, T data, int type) {
        super(context, data, type);
    }

    public View getView(View convertView, int position, Context context) {
        // When rebinding, the parent argument is always null.
        return convertView == null ? onCreateView() : getView(position, convertView, null);
    }

    public abstract View onCreateView();

    public abstract View getView(int position, View convertView, ViewGroup parent);


    public static class GetViewViewHolder extends RecyclerView.ViewHolder {
        public View root;

        public GetViewViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(View view, int id) {
            return (T) view.findViewById(id);
        }

        /**
         * Casts the root, so it throws ClassCastException unless the item view is a ViewGroup.
         */
        public ViewGroup root() {
            return (ViewGroup) root;
        }
    }

}
