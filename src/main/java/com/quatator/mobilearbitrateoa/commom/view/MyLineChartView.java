/*
 * A hellocharts line chart view that installs its own renderer. Both shorter constructors chain
 * into the three-argument one, so the renderer is set however the view is created, from code or
 * from a layout.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 折线图：用MyLineChartRenderer绘制（渐变区域、平均线），数据须为MyLineChartData
 */
public class MyLineChartView extends LineChartView {

    public MyLineChartView(Context context) {
        this(context, null);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passes this view both as the chart and as its data provider, replacing the default
        // renderer set by the superclass constructor.
        setChartRenderer(new MyLineChartRenderer(context, this, this));
    }
}
