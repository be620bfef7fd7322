/*
 * Shows a list of pie-chart items as a nested RecyclerView inside one row. Each getView builds a
 * new AppRowAdapter and adds one item row per bean, in list order. When isMore is set, tapping a
 * row opens PieChartActivity for that bean. The view must come from onCreateView, whose tag holds
 * the ViewHolder.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.view.PieChartActivity;

import java.util.List;

public class PieChartListRow extends RecyclerRow<List<PieChartItemBean>> {
    /**
     * Fixed at construction. It is passed to every item row, and it decides whether a click opens
     * the detail screen.
     */
    private boolean isMore;

    public PieChartListRow(Context context, List<PieChartItemBean> data, boolean isMore, int position) {
        super(context, data, position);
        this.isMore = isMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final List<PieChartItemBean> data = getData();

        // With a null or empty list nothing is bound, and null is returned in place of the view.
        if (data == null || data.size() == 0) {//判断传进来的数据为空
            return null;
        }
        AppRowAdapter adapter = new AppRowAdapter(getContext());
        //添加adapter
        viewHolder.rvMain.setAdapter(adapter);

        for (PieChartItemBean bean : data) {
            adapter.addPieChartItemRow(bean, isMore);//添加行对象
        }
        adapter.notifyDataSetChanged();//notify
        // The listener is attached after the rows are added; it reads isMore on each click.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isMore) {//判断条目是否可以点击查看更多
                    // Rows were added in the same order as data, so the clicked position indexes
                    // the matching bean.
                    PieChartItemBean picChartItemBean = data.get(position);
                    PieChartActivity.startActivity(getContext(), picChartItemBean);
                }
            }
        });


        return convertView;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_pie_chart_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;

        viewHolder.rvMain = (RecyclerView) viewHolder.getView(view, R.id.rv_main);
        // Set once when the view is created; getView only swaps in a new adapter on each bind.
        viewHolder.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends GetViewViewHolder {
        private RecyclerView rvMain;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
