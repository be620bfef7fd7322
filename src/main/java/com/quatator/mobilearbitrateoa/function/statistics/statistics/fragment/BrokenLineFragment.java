/*
 * Shows a BrokenLineBean as a line chart, with an optional ranked top-three list above it. start
 * packs the bean and flags into the arguments Bundle, and onCreateOnlyOnce reads them back and
 * sets the unit caption. It then builds the X labels, Y ticks and points into the three list
 * fields, in that order, and hands them to the chart. initXValue and initValue pad the bean's own
 * lists in place, so they assume they run once per bean.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.mobilearbitrateoa.R;
import com.quatator.mobilearbitrateoa.commom.adapter.AppRowAdapter;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModelImpl;
import com.quatator.mobilearbitrateoa.commom.view.MyLineChartData;
import com.quatator.mobilearbitrateoa.commom.view.MyLineChartView;
import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.BrokenLineBean;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class BrokenLineFragment extends MVPBaseFragment<BaseView, GetBaseModelImpl> {


    private MyLineChartView chartView;

    /**
     * Chart points with their labels; filled by initValue and read by initLineChartView.
     */
    private List<PointValue> mPointValues = new ArrayList<PointValue>();
    /**
     * X-axis labels, one per padded X entry; initLineChartView also uses their count to work out
     * the maximum zoom.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    private List<AxisValue> mAxisYValues = new ArrayList<AxisValue>();


    private BrokenLineBean brokenLineBean;
    private boolean isFormatter;

    private RecyclerView rvTop;
    private TextView tvTopTitle;
    private boolean isShowTop;
    private String typeTitle;

    private AppRowAdapter adapter;
    /**
     * Number of Y ticks, and the multiple of the unit value that sets the chart's top. With a unit
     * value of 50, the ticks run 0, 50 … 500 and the top is 550.
     */
    private int DIVIDE_COUNT = 11;


    /**
     * typeTitle selects the field used to rank the top list, and also the title passed to that
     * list's row; isShowTop decides whether the list is shown at all.
     */
    public static BrokenLineFragment start(BrokenLineBean data, boolean isFormatter, final String typeTitle,
                                           boolean isShowTop) {
        BrokenLineFragment brokenLineFragment = new BrokenLineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("brokenLineBean", data);
        bundle.putSerializable("isFormatter", isFormatter);
        bundle.putSerializable("typeTitle", typeTitle);
        bundle.putBoolean("isShowTop", isShowTop);

        brokenLineFragment.setArguments(bundle);
        return brokenLineFragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_broken_line_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        brokenLineBean = (BrokenLineBean) getArguments().getSerializable("brokenLineBean");
        isFormatter = getArguments().getBoolean("isFormatter");
        typeTitle = getArguments().getString("typeTitle");
        isShowTop = getArguments().getBoolean("isShowTop");

        TextView tvTitle = findView(R.id.tv_title);

        String title = "单位:" + brokenLineBean.getUnit();
        // Colouring starts at index 3, just after the three-character "单位:" prefix, so only the
        // unit text takes the number's colour.
        Spannable builder = StringUtils.setColor(title, 3, title.length(), brokenLineBean.getNumber().getColor());
        tvTitle.setText(builder);

        chartView = findView(R.id.chartview);

        // The ranking views are only looked up here, so rvTop, tvTopTitle and adapter stay null
        // when the flag is false.
        if (isShowTop) {
            rvTop = findView(R.id.rv_top);
            rvTop.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new AppRowAdapter(getContext());
            rvTop.setAdapter(adapter);
            tvTopTitle = findView(R.id.tv_top_title);
            rvTop.setVisibility(View.VISIBLE);
            tvTopTitle.setVisibility(View.VISIBLE);
            List<ItemData> rankList = rankBrokenLineBean();

            adapter.addTopRow(rankList, typeTitle);
        }

        // initXValue must pad the X labels before initValue pads the values, so that point i lines
        // up with label i. initLineChartView reads all three filled lists, so it runs last.
        initXValue();
        initYValue();
        initValue();
        initLineChartView();


    }


    /**
     * Sorts a copy, so the bean's item list keeps its order, and returns at most the first three
     * items. If there are fewer items, all of them are returned.
     */
    private List<ItemData> rankBrokenLineBean() {
        List<ItemData> tmp = new ArrayList<>();
        tmp.addAll(brokenLineBean.getItemData());
        Collections.sort(tmp, new Comparator<ItemData>() {
            @Override
            public int compare(ItemData lhs, ItemData rhs) {
                // Sorts in descending order because the arguments are reversed. For a title other
                // than these three, every compare returns 0, and the stable Collections.sort
                // leaves the input order unchanged.
                if ("标的额".equals(typeTitle)) {
                    return Double.compare(rhs.getLoanAmount(), lhs.getLoanAmount());
                } else if ("受案量".equals(typeTitle)) {
                    return Double.compare(rhs.getManageAmount(), lhs.getManageAmount());
                } else if ("预受理".equals(typeTitle)) {
                    return Double.compare(rhs.getUntreatedAmount(), lhs.getUntreatedAmount());
                }
                return 0;
            }
        });
        int count = 3;
        int stop = tmp.size();

        List<ItemData> rank = new ArrayList<ItemData>();
        for (int i = 0; i < count && i < stop; i++) {
            rank.add(tmp.get(i));
        }


        return rank;
    }


    private void initLineChartView() {


        MyLineChartData mLineChartData = new MyLineChartData();

        mLineChartData.setValueLabelBackgroundEnabled(false);//设置数据背景是否跟随节点颜色
        mLineChartData.setValueLabelsTextColor(Color.parseColor("#222222"));//设置数据文字颜色
        mLineChartData.setValueLabelTypeface(Typeface.DEFAULT);//设置数据文字样式
        mLineChartData.setValueLabelTextSize(12);//设置数据文字大小

        // Passed to MyLineChartData, which draws the bean's average value on the chart.
        mLineChartData.setAverageValue(brokenLineBean.getAverageValue());

        //坐标轴
        Axis axisX = new Axis();
        axisX.setLineColor(Color.parseColor("#CDCDCD"));
        axisX.setTextColor(Color.parseColor("#777777"));//设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(7); //标签最多显示的字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        mLineChartData.setAxisXTop(axisX);
        // Set after setAxisXTop, which still takes effect because the chart data holds this same
        // Axis object.
        axisX.setHasLines(true);


        //坐标轴
        Axis axisY = new Axis();
        axisY.setLineColor(Color.parseColor("#CDCDCD"));
        axisY.setTextColor(Color.parseColor("#777777"));
        axisY.setHasLines(true);
        axisY.setValues(mAxisYValues);

        // 标签字符数按Y轴最大值的位数设置
        axisY.setMaxLabelChars(String.valueOf(brokenLineBean.getyUnitValue() * DIVIDE_COUNT).length());


        axisY.setTextSize(11);
        mLineChartData.setAxisYLeft(axisY);

        //线条
        Line line = new Line(mPointValues).setColor(Color.parseColor("#0E8E94"));
        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);//设置节点形状
        line.setCubic(false);  //曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true); //是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        line.setPointRadius(ScreenUtils.dip2px(1.0f));
        lines.add(line);


        // With the flag set, point labels are shown to two decimal places; otherwise the default
        // formatter is used.
        if (isFormatter) {
            LineChartValueFormatter own = new SimpleLineChartValueFormatter(2);//数值取舍
            line.setFormatter(own);
        }


        mLineChartData.setLines(lines);


        chartView.setInteractive(true);//设置图表是否可用互动


        //缩放类型，水平
        chartView.setZoomType(ZoomType.HORIZONTAL);

        // Integer division of the padded label count. For example, 20 labels give 6, so the
        // maximum zoom is 6, while 8 labels give 2, which falls back to 2f.
        int zoom = mAxisXValues.size() / 3;
        chartView.setMaxZoom((zoom < 3f) ? 2f : zoom);//最大倍数


        chartView.setLineChartData(mLineChartData);//填充数据
        chartView.setVisibility(View.VISIBLE);


        // Y轴上限固定为单位值乘以分段数
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.left = 0;
        v.bottom = 0;
        v.top = brokenLineBean.getyUnitValue() * DIVIDE_COUNT;
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }

    private void initXValue() {
        // 首尾各补一个空标签
        brokenLineBean.getxValue().add(0, "");
        // For example, ["1月","2月"] becomes ["", "1月","2月",""], giving labels at x = 0 to 3.
        brokenLineBean.getxValue().add(brokenLineBean.getxValue().size(), "");


        for (int i = 0; i < brokenLineBean.getxValue().size(); i++) {
            String data = brokenLineBean.getxValue().get(i);
            mAxisXValues.add(new AxisValue(i).setLabel(data));
        }
    }

    private void initYValue() {
        float space = brokenLineBean.getyUnitValue();


        for (int i = 0; i < DIVIDE_COUNT; i++) {
            // Each tick sits at i times the unit value and is labelled by NumberFormat.roundFloor
            // with 0 as the second argument.
            mAxisYValues.add(new AxisValue(i * space).setLabel(NumberFormat.roundFloor(i * space, 0)));
        }


    }

    private void initValue() {
        // The list must be non-empty, because get(0) throws on an empty one. Each entry must parse
        // with Float.valueOf or a NumberFormatException is thrown.
        List<String> valueList = brokenLineBean.getValue();
        // 首尾各复制一个端点值，与补空的X轴标签对齐
        brokenLineBean.getValue().add(0, brokenLineBean.getValue().get(0));
        int size = brokenLineBean.getValue().size();
        brokenLineBean.getValue().add(size, brokenLineBean.getValue().get(size - 1));


        for (int i = 0; i < valueList.size(); i++) {
            // The point's x is its index i, so it sits under X label i; the label shows the raw
            // string, not the parsed float.
            mPointValues.add(new PointValue(i, Float.valueOf(valueList.get(i))).setLabel(valueList.get(i)));
        }
    }
}
