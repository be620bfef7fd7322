/*
 * Wraps another adapter: each position below the wrapped count maps to the same wrapped row, and
 * when a footer is set one extra last position holds it. Because the wrapped rows come first, the
 * observer registered in the constructor can forward every change with unchanged positions.
 * setFooter notifies a removal or insertion at the end. View types of the wrapped adapter pass
 * through, and the footer has its own type.
 */
package cn.almevik.uilib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the rows of another adapter and a footer view after them (the load-more footer of
 * PtrFrameLayout). Changes that the other adapter notifies are passed on.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A wrapped view type equal to this value would be taken for the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private View mFooter;

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView reports moves one item at a time.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * A null footer removes the current one.
     */
    public void setFooter(View footer) {
        if (mFooter == footer) {
            return;
        }
        // The footer's position equals the wrapped count; with 10 rows it sits at 10.
        int footerPosition = mAdapter.getItemCount();
        if (mFooter != null) {
            mFooter = null;
            // When one footer replaces another, a removal and then an insertion are notified at
            // the same position.
            notifyItemRemoved(footerPosition);
        }
        if (footer != null) {
            mFooter = footer;
            notifyItemInserted(footerPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (mFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mAdapter.getItemCount() ? mAdapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer gets the list's full width and its own height.
            mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mFooter) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position has nothing to bind; its content is set by the code that owns the
        // view.
        if (position < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }
}
