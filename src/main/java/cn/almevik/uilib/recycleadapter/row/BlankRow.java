/*
 * A spacer row that creates an empty View whose height in pixels is the row's Integer data.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BlankRow extends RecyclerRow<Integer> {

    public BlankRow(Context context, Integer integer, int mType) {
        super(context, integer, mType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Nothing to bind; the adapter ignores this return value.
        return null;
    }

	@Override
	public View onCreateView() {
		View view = new View(getContext());
		// The adapter's ViewHolder keeps this width of 1 and this height because it copies
		// MarginLayoutParams sizes.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                1,getData());
		view.setLayoutParams(params);
		return view;
	}
    
}
