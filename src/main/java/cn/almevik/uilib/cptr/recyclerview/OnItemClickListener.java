/*
 * Callback that receives the RecyclerAdapterWithHF, the tapped row's ViewHolder and its position.
 */
package cn.almevik.uilib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * on item click
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
}
