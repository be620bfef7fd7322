/*
 * Adds an average value to the hellocharts LineChartData, defaulting to -1 to mean no average; the
 * getter and setter read and write this single field directly.
 */
package com.quatator.mobilearbitrateoa.commom.view;

import lecho.lib.hellocharts.model.LineChartData;

/**
 * 自定义lineChartData
 */
public class MyLineChartData extends LineChartData {

    /**
     * 平均值默认值
     */
    public static final float DEFAULT_AVERAGE_VALUE = -1;

    /**
     * 平均值(无此值,则需要设置为DEFAULT_AVERAGE_VALUE)
     */
    private float averageValue = DEFAULT_AVERAGE_VALUE;


    public float getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }
}
