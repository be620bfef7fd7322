/*
 * Base for rows shown by the row adapters: it holds the row's data, context, inflater and view
 * type, plus weak links to neighbouring rows and an optional fragment manager. The type given to
 * the constructor is what getViewType reports, so adapters group and create views by it.
 * Comparison, UUID and get return fixed defaults that subclasses may override.
 */
package cn.almevik.uilib.recycleadapter.row;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.almevik.javasupport.row.AbstractRow;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.activity.NavigatorActivity;

import java.lang.ref.WeakReference;

public abstract class Row<T> implements AbstractRow<View, Context> {

    public static final int VALUE_NOT_SET = -1;
    static float mDensity = -1;
    static int mScreenWidth = -1;
    LayoutInflater mInflater;
    protected Context mContext;
    /**
     * 数据对象,最好不要改变，设为final
     */
    private T mData;
    /**
     * Neighbours are held weakly, so links between rows do not keep rows that are otherwise
     * unreferenced in memory.
     */
    private WeakReference<AbstractRow> previousRow;
    private WeakReference<AbstractRow> nextRow;
    private int mType;
    FragmentManager fragmentManager;

    public Row(Context context, T data, int type) {
        super();
        // The context must be set before the inflater is created below, because
        // LayoutInflater.from reads mContext.
        setData(data);
        setContext(context);
        mType = type;
        mInflater = LayoutInflater.from(mContext);
    }


    public LayoutInflater getInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public T getData() {
        return mData;
    }

    public String get() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Comparable getComparable() {
        // Every row compares as the boxed Integer 0 unless a subclass overrides this.
        return 0;
    }

    @Override
    public int getViewType() {
        return mType;
    }

    @Override
    public String getUUID() {
        return null;
    }

    public AbstractRow getPreviousRow() {
        return WeakReferenceUtils.get(previousRow);
    }

    public void setPreviousRow(AbstractRow previousRow) {
        // Each call replaces the old link with a new WeakReference, even for a null argument.
        this.previousRow = new WeakReference<AbstractRow>(previousRow);
    }

    public AbstractRow getNextRow() {
        return WeakReferenceUtils.get(nextRow);
    }

    public void setNextRow(AbstractRow nextRow) {
        this.nextRow = new WeakReference<AbstractRow>(nextRow);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected FragmentManager getSupportFragmentManager() {
        // An injected manager is preferred; otherwise the context must be a NavigatorActivity, or
        // the cast throws.
        return fragmentManager != null ? fragmentManager : ((NavigatorActivity) getContext()).getSupportFragmentManager();
    }

    public abstract View getView(View convertView, int position, Context context);
}
