/*
 * Header row for the daily data table. The first column is a plain string and columns two to four
 * carry styled Spannable titles, which are stored by reference as passed in.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.bean;

import android.text.Spannable;

/**
 * 每日数据表头，有带颜色的标题时显示带颜色的标题
 */
public class DayDataRowBean {
    private String oneTitle;
    private String twoTitle;
    private String threeTitle;
    private String fourTitle;
    private Spannable twoSpannable;
    private Spannable threeSpannable;
    private Spannable fourSpannable;

    /**
     * Only oneTitle and the three Spannables are assigned. twoTitle, threeTitle and fourTitle have
     * no setter, so their getters return null for every instance built here.
     */
    public DayDataRowBean(String oneTitle, Spannable twoSpannable, Spannable threeSpannable, Spannable fourSpannable) {
        this.oneTitle = oneTitle;
        this.twoSpannable = twoSpannable;
        this.threeSpannable = threeSpannable;
        this.fourSpannable = fourSpannable;
    }

    public String getOneTitle() {
        return oneTitle;
    }

    public String getTwoTitle() {
        return twoTitle;
    }

    public String getThreeTitle() {
        return threeTitle;
    }

    public String getFourTitle() {
        return fourTitle;
    }

    public Spannable getTwoSpannable() {
        return twoSpannable;
    }

    public Spannable getThreeSpannable() {
        return threeSpannable;
    }

    public Spannable getFourSpannable() {
        return fourSpannable;
    }
}
