/*
 * Holds one pie-chart slice: the colour and numeric value go to the PieChartView.PicChartBean
 * parent, and this class adds the display strings for the slice and a time range. Equality and
 * hashing use only itemName, so list lookups such as indexOf match slices by name alone. getTitle
 * and getBaseUnit turn the status code into a caption and a unit, so status must be set through
 * setStatus before either gives a non-empty result.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.bean;

import com.quatator.mobilearbitrateoa.commom.view.PieChartView;

import java.io.Serializable;

public class PieChartItemBean extends PieChartView.PicChartBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemName;//选项名称
    /**
     * Selection flag for the slice; neither constructor sets it, so it starts false.
     */
    private boolean isSelect; //选中ic
    private String percentage;//百分比
    private String originalData;//原始数据
    private String quantity;//金额或笔数
    /**
     * Code read by getTitle and getBaseUnit; neither constructor sets it, and while it is null
     * both return an empty string.
     */
    private String status;
    private String typeId;


    private String beginTime;
    private String endTime;


    /**
     * Only colour and value are set; every string field stays null until a setter is called.
     */
    public PieChartItemBean(int color, float value) {
        super(color, value);
    }

    /**
     * status and typeId are not among these arguments and stay null.
     */
    public PieChartItemBean(int color, float value, String itemName, String percentage, String originalData, String quantity,
                            String beginTime,
                            String endTime) {
        super(color, value);
        this.itemName = itemName;
        this.percentage = percentage;
        this.originalData = originalData;
        this.quantity = quantity;

        this.beginTime = beginTime;
        this.endTime = endTime;
    }


    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Only itemName is compared, so two slices with the same name but different colour, value or
     * quantity count as equal; a null name equals only another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PieChartItemBean that = (PieChartItemBean) o;

        return itemName != null ? itemName.equals(that.itemName) : that.itemName == null;
    }

    /**
     * Kept consistent with equals by hashing the name alone; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return itemName != null ? itemName.hashCode() : 0;
    }


    /**
     * Status "1" or "2" gives "标的额", "3" or "4" gives "受案量", and "5" or "6" gives "快速裁决"; any
     * other code, including null, gives "".
     */
    public String getTitle() {
        if ("2".equals(status)) {
            return "标的额";
        } else if ("1".equals(status)) {
            return "标的额";
        } else if ("4".equals(status)) {
            return "受案量";
        } else if ("3".equals(status)) {
            return "受案量";
        } else if ("6".equals(status)) {
            return "快速裁决";
        } else if ("5".equals(status)) {
            return "快速裁决";
        }
        return "";
    }

    /**
     * Status "1" or "2" gives "元", and "3" to "6" give "笔"; any other code, including null, gives
     * "".
     */
    public String getBaseUnit() {
        if ("2".equals(status)) {
            return "元";
        } else if ("1".equals(status)) {
            return "元";
        } else if ("4".equals(status)) {
            return "笔";
        } else if ("3".equals(status)) {
            return "笔";
        } else if ("6".equals(status)) {
            return "笔";
        } else if ("5".equals(status)) {
            return "笔";
        }
        return "";
    }

}
