/*
 * Groups the pie slices for one chart under a title and a NumberFormat.Number, with an optional
 * head bean. It is Serializable, so a whole row can be passed to a fragment through a Bundle.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.bean;

import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PieChartRowBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;//标题
    private NumberFormat.Number number;
    /**
     * Starts as an empty list so a row built with the no-argument constructor can be filled
     * through getData().addAll; setData can replace it, including with null.
     */
    private List<PieChartItemBean> data = new ArrayList<>();
    /**
     * No constructor sets this; it stays null until setPieChartRowHeadBean is called.
     */
    private PieChartRowHeadBean pieChartRowHeadBean;

    public PieChartRowBean() {

    }

    public PieChartRowBean(String title, NumberFormat.Number num) {
        this.title = title;
        this.number = num;
    }


    public PieChartRowHeadBean getPieChartRowHeadBean() {
        return pieChartRowHeadBean;
    }

    public void setPieChartRowHeadBean(PieChartRowHeadBean pieChartRowHeadBean) {
        this.pieChartRowHeadBean = pieChartRowHeadBean;
    }

    public NumberFormat.Number getNumber() {
        return number;
    }

    public void setNumber(NumberFormat.Number number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PieChartItemBean> getData() {
        return data;
    }

    public void setData(List<PieChartItemBean> data) {
        this.data = data;
    }
}
