/*
 * Adapts a list-style contract, with getCount, getItem and getView, onto RecyclerView.
 * onCreateViewHolder asks the subclass's onCreateView for an item view and wraps it in a
 * ViewHolder that rewrites its layout params. onBindViewHolder stores the position and holder as
 * view tags, installs a click listener on the item view, then calls the subclass's getView to fill
 * it. Exceptions thrown by either subclass hook are logged rather than propagated, so one failing
 * row does not stop the list. Item count comes from getCount, so a subclass that overrides it can
 * keep its rows outside mData.
 */
package cn.almevik.uilib.recycleadapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.activity.NavigatorActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends
        RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    /**
     * Backing rows for the default getCount and getItem; never null, because setDatas replaces a
     * null argument with an empty list.
     */
    List<T> mData = new ArrayList<T>();
    LayoutInflater mInflater;
    private Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getDatas() {
        return mData;
    }

    /**
     * Keeps the given list by reference, so later changes made through that list show up here;
     * nothing is notified, so callers must refresh the RecyclerView themselves.
     */
    public void setDatas(List<T> datas) {
        if (datas != null) {
            mData = datas;
        } else {
            mData = new ArrayList<T>();
        }
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when rows before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView,
                                 ViewGroup parent);

    public abstract View onCreateView(ViewGroup parent, final int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        try {
            View view = onCreateView(parent, viewType);
            holder = createViewHolder(view, parent);
        } catch (Exception e) {
            // An empty plain View stands in when building the view fails, so RecyclerView still
            // receives a non-null holder.
            FatalLogUtils.log(e);
            holder = createViewHolder(new View(getContext()), parent);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled view is bound many times, and this guard keeps it to one listener instead of
        // adding one per bind; if the subclass already set a click listener in onCreateView, the
        // item click listener is never installed on that view.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read from the tag at click time rather than captured,
                        // because the same view is rebound to other positions; the AdapterView
                        // argument is null and the id equals the position.
                        int p = (int) v.getTag(R.id.BaseRecyclerAdapter_position);
                        mOnItemClickListener.onItemClick(null, v, p, p);
                    }
                }
            });
        }

        // Both tags are rewritten on every bind, which keeps the click position and
        // getRecyclerViewHolder correct for recycled views.
        holder.itemView.setTag(R.id.BaseRecyclerAdapter_position, position);
        holder.itemView.setTag(R.id.BaseRecyclerAdapter_holder, holder);
        try {
            // The returned view is ignored, so subclasses must fill holder.itemView in place.
            getView(position, holder.itemView, holder.vgParent);
        } catch (Exception e) {
            FatalLogUtils.log(e);
        }
    }


    /**
     * Returns null for a view this adapter has never bound, since the tag is only set in
     * onBindViewHolder.
     */
    protected RecyclerView.ViewHolder getRecyclerViewHolder(View view) {
        return (RecyclerView.ViewHolder) view.getTag(R.id.BaseRecyclerAdapter_holder);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }


    protected ViewHolder createViewHolder(View itemView, ViewGroup parent) {
        return new ViewHolder(itemView, parent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup vgParent;

        public ViewHolder(View v, ViewGroup parent) {
            super(v);
            vgParent = parent;

            // The default is full width and content height; if the view already carries
            // MarginLayoutParams, for example a BlankRow of width 1 and height 40, that width,
            // height and its margins are copied instead, and any other params type is discarded.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (v.getLayoutParams() != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams oldLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layoutParams.width = oldLayoutParams.width;
                layoutParams.height = oldLayoutParams.height;
                layoutParams.setMargins(oldLayoutParams.leftMargin, oldLayoutParams.topMargin, oldLayoutParams.rightMargin, oldLayoutParams.bottomMargin);
            }
            v.setLayoutParams(layoutParams);

        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(View view, int id) {
            return (T) view.findViewById(id);
        }
    }

    /**
     * The adapter's context must be a NavigatorActivity, otherwise this cast throws
     * ClassCastException.
     */
    protected FragmentManager getSupportFragmentManager() {
        return ((NavigatorActivity) getContext()).getSupportFragmentManager();
    }

    public static class GetViewViewHolder {
        public View root;

        protected GetViewViewHolder() {
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(View view, int id) {
            return (T) view.findViewById(id);
        }
    }
}
