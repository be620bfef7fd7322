/*
 * Callback that receives the RecyclerAdapterWithHF, ViewHolder and position of a long-pressed row.
 */
package cn.almevik.uilib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * on item long click
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
}
