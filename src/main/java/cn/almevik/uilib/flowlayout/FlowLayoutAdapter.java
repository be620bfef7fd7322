/*
 * Supplies child views for a FlowLayout from a list: each getView call inflates layoutId afresh
 * with no parent and hands it, with the item and its position, to the subclass to fill.
 */
package cn.almevik.uilib.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {
    private Context context;
    private LayoutInflater inflater;
    private List<T> data;
    private int layoutId;

    public FlowLayoutAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    public View getView(int position, FlowLayout parent) {
        View view = inflater.inflate(layoutId, null);
        T t = data.get(position);
        getView(position, t, view);
        return view;
    }

    public abstract void getView(int position, T t, View view);

    public int getCount() {
        // Reads the stored list reference, so changes to the caller's list show up in the count.
        return data.size();
    }
}
