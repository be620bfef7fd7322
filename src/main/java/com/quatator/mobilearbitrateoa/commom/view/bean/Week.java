/*
 * An immutable pair of start and end date strings for one week; both are set once in the
 * constructor and only read afterwards.
 */
package com.quatator.mobilearbitrateoa.commom.view.bean;

/**
 * 一周的时间范围
 */
public class Week {
    private String firstDay;//周开始日期
    private String endDay;//周结束日期

    public Week(String firstDay, String endDay) {
        this.firstDay = firstDay;
        this.endDay = endDay;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public String getEndDay() {
        return endDay;
    }
}
