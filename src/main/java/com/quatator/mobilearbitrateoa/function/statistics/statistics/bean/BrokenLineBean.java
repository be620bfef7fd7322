/*
 * Carries everything a line chart needs: unit, average, y-axis step, x labels, point values, a
 * formatted number and the daily rows. It implements Serializable so it can be put in a Bundle.
 * Java serialization covers every non-transient field, so the chosen List objects,
 * NumberFormat.Number and ItemData must all be serializable, or writing the Bundle fails.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.bean;

import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图数据，通过Bundle传给折线图和日历的Fragment
 */
public class BrokenLineBean implements Serializable {
    /**
     * A fixed version id keeps serialized copies compatible across compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    private String unit;//单位
    private float averageValue;//平均值
    private int yUnitValue;//y轴每格的值
    /**
     * Declared as List, so serialization works only if the list passed to the setter is itself
     * serializable, as ArrayList is.
     */
    private List<String> xValue;//x轴的值
    private List<String> value;//每个点的值
    /**
     * Holds a NumberFormat.Number object, which must be serializable for this bean to serialize.
     */
    private NumberFormat.Number number;
    /**
     * Declared as ArrayList, so the field type itself is serializable; each ItemData element still
     * has to be.
     */
    private ArrayList<ItemData> itemData;//每日数据

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }

    public int getyUnitValue() {
        return yUnitValue;
    }

    public void setyUnitValue(int yUnitValue) {
        this.yUnitValue = yUnitValue;
    }

    public List<String> getxValue() {
        return xValue;
    }

    public void setxValue(List<String> xValue) {
        this.xValue = xValue;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public NumberFormat.Number getNumber() {
        return number;
    }

    public void setNumber(NumberFormat.Number number) {
        this.number = number;
    }

    public ArrayList<ItemData> getItemData() {
        return itemData;
    }

    public void setItemData(ArrayList<ItemData> itemData) {
        this.itemData = itemData;
    }
}
