/*
 * Header of a pie chart: a title, a date string and a formatted number. It implements Serializable
 * so it can be put in a Bundle with the row data.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.bean;

import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.io.Serializable;

/**
 * 饼图的表头：标题、日期和金额，随PieChartRowBean一起放进Bundle
 */
public class PieChartRowHeadBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;//标题
    private String time;//日期
    /**
     * NumberFormat.Number must be serializable for this bean to serialize.
     */
    private NumberFormat.Number number;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public NumberFormat.Number getNumber() {
        return number;
    }

    public void setNumber(NumberFormat.Number number) {
        this.number = number;
    }
}
