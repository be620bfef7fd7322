/*
 * Renders one statistics row as a pie chart: a heading, a coloured amount drawn over the chart,
 * the chart itself and a legend list beneath it. onCreateView inflates the layout once and stores
 * a ViewHolder in the view's tag. getView reads that tag back, so it only works on views built by
 * onCreateView. getView formats the bean's Number with a unit picked from the title, enlarges the
 * numeric part, and gives the same item list to both the chart and a new legend Adapter. Chart
 * selections are forwarded to the optional callback.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.row;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.view.PieChartView;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

public class PicChartRow extends RecyclerRow<PieChartRowBean> {
    /**
     * Receives the index reported by the pie chart's selection listener; it may be null, and then
     * selections are ignored.
     */
    private Callback<Integer> callback;

    public PicChartRow(Context context, PieChartRowBean bean, int position, Callback<Integer> callback) {
        super(context, bean, position);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final PieChartRowBean bean = getData();

        String title = bean.getTitle();//获取标题
        viewHolder.tvTitle.setText(title);//设置标题

        viewHolder.tvPicChartTitle.setVisibility(View.VISIBLE);//设置显示图表中显示的标题

        NumberFormat.Number number = bean.getNumber();//获取饼图中显示的数值对象
        String loanAmount = number.getShowValue();//获取显示的数值
        String unit = number.getUnit();//获取单位
        /**
         * 1、判断单位信息是否为空
         * 2、然后判断标题是否属于标的额
         * 3、根据标题获取单位   元/笔
         */
        String sumContent;
        if (!StringUtils.isEmpty(unit)) {//判断单位是否为空
            sumContent = loanAmount + unit;//获取显示信息（数值+单位）
        } else {
            sumContent = loanAmount;//获取显示信息
        }
        // The title-derived unit goes after any unit already in Number. For example, value "12.5"
        // with unit "万" under a "标的额" title gives "12.5万元", and the prefix step below turns it
        // into "￥12.5万元".
        sumContent += getUnit(title);//根据标题获取单位   元/笔
        // Start of the enlarged range; it moves to 1 when a ￥ is prepended, so the range still
        // begins at the first digit.
        int startIndex = 0;//标记放大字体的起始位置
        // Only the 元 unit gets the ￥ prefix; the 笔 titles and titles with no matching unit keep
        // the plain text.
        if ("元".equals(getUnit(title))) {//根据标题获单位是否为“元”，来显示前缀“￥”
            sumContent = "￥" + sumContent;//设置前缀“￥”
            startIndex = 1;//前缀“￥”之后的第一个位置
        }
        Spannable span = StringUtils.setColor(sumContent, 0, sumContent.length(), number.getColor());//设置颜色
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(23, true);//大号字体23dp
        // The enlarged range covers only the loanAmount characters. For "￥12.5万元" it is indices 1
        // to 5, which is "12.5"; for "30笔" it is 0 to 2. The colour set just before applies to the
        // whole string, units included.
        span.setSpan(sizeSpan, startIndex, loanAmount.length() + startIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//将数值部分设置为大号字体
        viewHolder.tvPicChartTitle.setText(span);

        viewHolder.pceMain.setData(bean.getData());//设置饼图的数据
        /**
         * 添加监听事件，来接收点击饼图的位置
         */
        viewHolder.pceMain.setOnSelectListener(new PieChartView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (callback != null) {
                    callback.execute(index);//将获取到的饼图位置通过回调返回
                }

            }
        });

        // A fresh legend adapter is built on each bind from the same list passed to the chart, so
        // every chart item gets a name and colour row.
        Adapter adapter = new Adapter(getContext());
        adapter.setDatas(bean.getData());//添加数据
        viewHolder.rvMain.setAdapter(adapter);
        return convertView;
    }

    /**
     * 根据标题返回单位   元/笔
     */
    private String getUnit(String title) {
        // The checks run in order, so a title containing both "标的额" and "受案量" yields "元". A title
        // matching none gives an empty string, which adds nothing to the text and skips the ￥
        // prefix.
        String unit = "";
        if (title.contains("标的额")) {//根据头部标题来确定单位
            unit = "元";
        } else if (title.contains("受案量")) {//根据头部标题来确定单位
            unit = "笔";
        } else if (title.contains("预受理")) {//根据头部标题来确定单位
            unit = "笔";
        }
        return unit;

    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_pic_chart, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.root = view;
        //头部标题
        viewHolder.tvTitle = (TextView) viewHolder.getView(view, R.id.tv_title);
        //饼图
        viewHolder.pceMain = (PieChartView) viewHolder.getView(view, R.id.pce_main);
        //饼图中的标题
        viewHolder.tvPicChartTitle = (TextView) viewHolder.getView(view, R.id.tv_pic_chart_title);
        //列表
        viewHolder.rvMain = (RecyclerView) viewHolder.getView(view, R.id.rv_main);
        // The legend list gets its layout manager once, here; getView only replaces the adapter on
        // each bind.
        viewHolder.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        // getView casts convertView.getTag() to this holder, so the tag must be set before the
        // view is bound.
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private PieChartView pceMain;
        private TextView tvPicChartTitle;
        private RecyclerView rvMain;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Legend adapter: each row shows an item's name next to a swatch filled with that item's
     * colour.
     */
    private class Adapter extends BaseRecyclerAdapter<PieChartItemBean> {

        public Adapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            PieChartItemBean picChartItemBean = (PieChartItemBean) getItem(position);
            viewHolder.tvTitle.setText(picChartItemBean.getItemName());
            viewHolder.vFlagColor.setBackgroundColor(picChartItemBean.getColor());

            return null;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            View root = getInflater().inflate(R.layout.item_pie_chart_layout, null);
            ViewHolder viewHolder = new ViewHolder();
            root.setTag(viewHolder);
            viewHolder.root = root;
            viewHolder.vFlagColor = viewHolder.getView(root, R.id.v_flag_color);
            viewHolder.tvTitle = (TextView) viewHolder.getView(root, R.id.tv_title);
            return root;
        }

        private class ViewHolder extends BaseRecyclerAdapter.GetViewViewHolder {
            private View vFlagColor;
            private TextView tvTitle;
        }
    }
}
