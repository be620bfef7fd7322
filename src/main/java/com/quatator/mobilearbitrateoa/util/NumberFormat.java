/*
 * Turns raw amounts into chart-ready numbers: it picks a magnitude tier from the value, divides by
 * the tier's scalar, truncates to two decimals, and records the tier's unit prefix and colour in a
 * Number. The average helpers choose the tier from the list mean, and callers pass that tier's
 * scalar to the max helpers so maxima come out in the same unit. All truncation goes through
 * roundFloor, and the science formatters add thousands grouping for display strings.
 */
package com.quatator.mobilearbitrateoa.util;

import android.graphics.Color;

import com.quatator.mobilearbitrateoa.function.statistics.main.bean.ItemData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class NumberFormat {

    /**
     * Money tiers: below 10^4 unscaled, then scalars 10^4, 10^6, 10^8 and 10^10, with inclusive
     * lower bounds. Example: 2345678 falls in the 10^6 tier, giving value 2.34 and show "2.34".
     * Negative values fall into the first tier; NaN matches no branch and leaves every field at
     * its default, so unit is null and scalar 0.
     */
    private static Number formatMoney(double val) {
        Number newForm = new Number();
        if (val < 10000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue((float) val);
            // Even unscaled, money is shown truncated to two decimals.
            newForm.setShowValue(roundFloor(val, 2));
            newForm.setUnit("");
            newForm.setScalar(1F);
            newForm.setColor(Number.defaultColor);
        } else if (val >= 10000 && val < 1000000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 10000, 2)));
            newForm.setShowValue(roundFloor(val / 10000, 2));
            newForm.setUnit("万");
            newForm.setScalar(10000F);
            newForm.setColor(Number.wColor);
        } else if (val >= 1000000 && val < 100000000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 1000000, 2)));
            newForm.setShowValue(roundFloor(val / 1000000, 2));
            newForm.setUnit("百万");
            newForm.setScalar(1000000F);
            newForm.setColor(Number.bwColor);
        } else if (val >= 100000000 && val < 10000000000d) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 100000000, 2)));
            newForm.setShowValue(roundFloor(val / 100000000, 2));
            newForm.setUnit("亿");
            newForm.setScalar(100000000F);
            newForm.setColor(Number.yColor);
        } else if (val >= 10000000000d) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 10000000000d, 2)));
            newForm.setShowValue(roundFloor(val / 10000000000d, 2));
            newForm.setUnit("百亿");
            newForm.setScalar(10000000000F);
            newForm.setColor(Number.byColor);
        }
        return newForm;
    }

    private static Number formatCase(double val) {
        Number newForm = new Number();
        if (val < 10000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue((float) val);
            // Counts below 10000 show only the integer part, with no decimals.
            newForm.setShowValue(String.valueOf((int) val));
            newForm.setUnit("");
            newForm.setScalar(1F);
            newForm.setColor(Number.defaultColor);
        } else if (val >= 10000 && val <= 1000000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 10000, 2)));
            newForm.setShowValue(roundFloor(val / 10000, 2));
            newForm.setUnit("万");
            newForm.setScalar(10000F);
            newForm.setColor(Number.wColor);
        } else if (val >= 1000000 && val <= 100000000) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 1000000, 2)));
            newForm.setShowValue(roundFloor(val / 1000000, 2));
            newForm.setUnit("百万");
            newForm.setScalar(1000000F);
            newForm.setColor(Number.bwColor);
        } else if (val >= 100000000 && val < 10000000000d) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val / 100000000, 2)));
            newForm.setShowValue(roundFloor(val / 100000000, 2));
            newForm.setUnit("亿");
            newForm.setScalar(100000000F);
            newForm.setColor(Number.yColor);
        } else if (val >= 10000000000d) {
            newForm.setOriginalValue((float) val);
            newForm.setValue(Float.valueOf(roundFloor(val/10000000000d, 2)));
            newForm.setShowValue(roundFloor(val/10000000000d, 2));
            newForm.setUnit("百亿");
            newForm.setScalar(10000000000F);
            newForm.setColor(Number.byColor);
        }
        return newForm;
    }

    /**
     * Loan amounts use money tiers; manage and untreated counts use case tiers.
     */
    public static Number formatLoan(double val) {
        return formatMoney(val);
    }

    public static Number formatManage(double val) {
        return formatCase(val);
    }

    public static Number formatUntreated(double val) {
        return formatCase(val);
    }

    /**
     * Averages over the whole list; an empty list divides 0 by 0, giving NaN, which matches no
     * tier in formatMoney.
     */
    public static Number calculateLoanAvg(List<ItemData> itemDataList) {
        double sum = 0;
        for (ItemData itemData:itemDataList) {
            sum += itemData.getLoanAmount();
        }
        return formatMoney(sum/itemDataList.size());
    }

    public static Number calculateManageAvg(List<ItemData> itemDataList) {
        double sum = 0;
        for (ItemData itemData:itemDataList) {
            sum += itemData.getManageAmount();
        }
        return formatCase(sum/itemDataList.size());
    }

    public static Number calculateUntreatedAvg(List<ItemData> itemDataList) {
        double sum = 0;
        for (ItemData itemData:itemDataList) {
            sum += itemData.getUntreatedAmount();
        }
        return formatCase(sum/itemDataList.size());
    }

    /**
     * Needs at least one item, since max is seeded from get(0). Each amount is divided by the
     * caller's scalar first, so with scalar 10000 the amounts 25000 and 91000 give 9.1.
     */
    public static float calculateLoanMax(List<ItemData> itemDataList,float scalar) {
        float max = (float) (itemDataList.get(0).getLoanAmount()/scalar);
        for (ItemData itemData:itemDataList){
            float temp = (float) (itemData.getLoanAmount()/scalar);
            if (max < temp){
                max = temp;
            }
        }
        return max;
    }

    public static float calculateManageMax(List<ItemData> itemDataList,float scalar) {
        float max = (float) (itemDataList.get(0).getManageAmount()/scalar);
        for (ItemData itemData:itemDataList){
            float temp = (float) (itemData.getManageAmount()/scalar);
            if (max < temp){
                max = temp;
            }
        }
        return max;
    }

    public static float calculateUntreatedMax(List<ItemData> itemDataList,float scalar) {
        float max = (float) (itemDataList.get(0).getUntreatedAmount()/scalar);
        for (ItemData itemData:itemDataList){
            float temp = (float) (itemData.getUntreatedAmount()/scalar);
            if (max < temp){
                max = temp;
            }
        }
        return max;
    }

    private static String  halfUp(double val, int pos) {
        // Building from the decimal string of val rounds the printed digits, not the binary
        // fraction behind them.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(val));
        return bigDecimal.setScale(pos, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String roundFloor(double val, int pos) {
        // Pattern is "0" for pos 0, or "0." followed by pos zeros, e.g. "0.00" for 2, which also
        // keeps a leading zero: 0.5 gives "0.50".
        StringBuffer format = new StringBuffer("0");
        for (int i = 0; i < pos; i++) {
            if (i == 0) {
                format.append(".");
            }
            format.append("0");
        }
        DecimalFormat df = new DecimalFormat(format.toString());
        // DOWN truncates toward zero, so 1.239 gives "1.23" and -1.239 gives "-1.23".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(val);
    }


    /**
     * Adds grouping and keeps exactly two decimals, truncating: "1234567.899" gives
     * "1,234,567.89". Double.valueOf throws on null or non-numeric text.
     */
    public static String scienceFormatMoney(String val){
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(Double.valueOf(val));
    }

    /**
     * The optional ## drops trailing zeros: "1200.50" gives "1,200.5" and "3" gives "3".
     */
    public static String scienceFormatCase(String val){
        DecimalFormat format = new DecimalFormat("#,##0.##");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(Double.valueOf(val));
    }

    /**
     * Result of one tier choice: originalValue is the raw amount as float, value and showValue the
     * scaled truncated figure, unit the tier prefix, scalar the divisor and color the tier colour.
     */
    public static class Number implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * One colour per tier, assigned by formatMoney and formatCase from the lowest tier up.
         */
        static final int defaultColor = Color.parseColor("#000000");
        static final int wColor = Color.parseColor("#0E8E94");
        static final int bwColor = Color.parseColor("#EF9117");
        static final int yColor = Color.parseColor("#10E09E");
        static final int byColor = Color.parseColor("#e24e46");

        /**
         * Only the setters fill these, so a Number no tier branch touched keeps null unit and
         * showValue and a zero scalar.
         */
        private float originalValue;
        private float value;
        private String showValue;
        private String unit;
        private float scalar;
        private int color;

        public float getOriginalValue() {
            return originalValue;
        }

        public void setOriginalValue(float originalValue) {
            this.originalValue = originalValue;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getScalar() {
            return scalar;
        }

        public void setScalar(float scalar) {
            this.scalar = scalar;
        }

        public String getShowValue() {
            return showValue;
        }

        public void setShowValue(String showValue) {
            this.showValue = showValue;
        }
    }
}
