/*
 * Drives a RecyclerView from a RowRepo of mixed rows, where each row reports its own view type and
 * builds and fills its own view. When a view must be created, the adapter finds a representative
 * row for the requested type; binding is delegated to the row at the bound position. It also keeps
 * optional per-layout pools of pre-inflated views and hands out increasing view types for blank
 * spacer rows.
 */
package cn.almevik.uilib.recycleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.almevik.javasupport.row.AbstractRow;
import cn.almevik.javasupport.row.RowRepo;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.uilib.recycleadapter.row.BlankRow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * adapter class for recyclerview
 */
public class RowRecycleAdapter extends BaseRecyclerAdapter<AbstractRow> {


    /**
     * Pre-inflated views keyed by layout resource id, filled by createViewBuffer and drained one
     * view at a time by getBufferView.
     */
    protected Map<Integer, ConcurrentLinkedQueue<View>> m_buffers = new HashMap<Integer, ConcurrentLinkedQueue<View>>();
    private RowRepo mRowRepo = new RowRepo();
    int randomType = 999;

    public RowRecycleAdapter(
            Context context) {
        super(context);
    }

    /**
     * Inflates num copies with no parent, so the layout root's XML layout params are not applied;
     * a zero id or a num below 1 does nothing.
     */
    protected void createViewBuffer(int resId, int num) {
        if (resId == 0 || num < 1)
            return;
        int i = 0;
        for (i = 0; i < num; ++i) {
            ConcurrentLinkedQueue<View> buffer = m_buffers.get(resId);
            if (buffer == null) {
                buffer = new ConcurrentLinkedQueue<View>();
                m_buffers.put(resId, buffer);
            }
            buffer.offer(LayoutInflater.from(getContext()).inflate(resId,
                    null));
        }
    }

    /**
     * Returns null when the id is 0, no pool exists for it, or the pool is already empty.
     */
    public View getBufferView(int resId) {
        View view = null;
        if (resId != 0) {
            ConcurrentLinkedQueue<View> buffer = m_buffers.get(resId);
            if (buffer != null) {
                view = buffer.poll();
            }
        }
        return view;
    }


    public RowRepo getRepo() {
        return mRowRepo;
    }

    @Override
    public int getCount() {
        return mRowRepo.getCount();
    }

    @Override
    public AbstractRow getItem(int position) {
        return mRowRepo.getRow(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mRowRepo.getRow(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (View) mRowRepo.getRow(position).getView(convertView,
                position, getContext());
    }

    @Override
    public View onCreateView(ViewGroup parent, final int viewType) {

        // RecyclerView passes only a type, so the first row with that type builds the view; with
        // row types 5, 5, 1000, type 5 resolves to position 0. Rows sharing a type must therefore
        // produce interchangeable views.
        int position = getPositionByType(viewType);
        View convertView = null;
        // A null convertView makes RecyclerRow.getView call the row's onCreateView to build a
        // fresh view.
        return (View) mRowRepo.getRow(position).getView(convertView,
                position, getContext());
    }

    /**
     * Linear scan over all rows, so each view creation costs time proportional to the row count.
     */
    private int getPositionByType(int viewType) {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            if (viewType == getItemViewType(i))
                return i;
        }
        FatalLogUtils.log("RowRecycleAdapter getPositionByType error: not find type");
        return -1;
    }


    public void clear() {
        getRepo().clear();
    }

    /**
     * The counter starts at 999, so the first call returns 1000 and the next 1001; each blank row
     * thus gets a type of its own.
     */
    public int randomType() {
        return ++randomType;
    }

    public void addBlankRow(int height) {
        getRepo().addLast(new BlankRow(getContext(), height,randomType()));
    }

}
