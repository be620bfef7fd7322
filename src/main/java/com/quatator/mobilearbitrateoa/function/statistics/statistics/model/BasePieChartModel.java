/*
 * Builds pie chart row data from a list of loan statistics entries, and leaves the wording and
 * grouping to subclass hooks. getPieChartRowBean takes a headline number from the first entry,
 * then makes one coloured slice per entry; for each slice it asks the hooks for the title, status
 * code, click status and date range. The status code ("1" to "6", as listed on getStatus) chooses
 * the formatter, the slice label and the type id through the final helpers. Entries are divided by
 * averageCount and changed in place, so the caller's list holds the averaged values afterwards.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.util.BusinessTypeUtils;
import com.quatator.mobilearbitrateoa.util.ColorUtil;
import com.quatator.mobilearbitrateoa.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图数据模型
 */
public abstract class BasePieChartModel<V extends BaseView> extends GetBaseModel<V> {
    /**
     * @param pieDatas     当前一组数据
     * @param averageCount 平均的次数，如果为1则不平均
     * @return 返回饼图数据对象
     */
    protected PieChartRowBean getPieChartRowBean(List<GetLoanDataResponse.PieData> pieDatas, int averageCount) {
        // Stays null when the list is null or empty, so callers must handle a missing row.
        PieChartRowBean pieChartRowBean = null;
        if (pieDatas != null && pieDatas.size() > 0) {
            NumberFormat.Number number;
            if (averageCount == 1) {
                // The headline comes from the first entry's total, after it is scaled. With
                // averageCount 1, getNumber formats it according to the status; with any other
                // count, getAverageNumber is used.
                number = getNumber(changedNumber(pieDatas.get(0), averageCount), getStatus());
            } else {
                number = getAverageNumber(changedNumber(pieDatas.get(0), averageCount), getStatus());
            }
            pieChartRowBean = new PieChartRowBean(getPicChartTitle(), number);
            ArrayList<PieChartItemBean> pieChartItemBeans = new ArrayList<>();
            for (int i = 0; i < pieDatas.size(); i++) {
                GetLoanDataResponse.PieData pieData = pieDatas.get(i);
                if (i != 0) {//第一个数据在上面已经做过平均处理
                    // changedNumber writes into the entry itself, so index 0 is skipped here to
                    // avoid dividing it a second time; with averageCount 3, a quantity of 9 would
                    // otherwise end up as 1.
                    pieData = changedNumber(pieData, averageCount);
                }
                // The colour palette is sized to the list and indexed by position. The slice
                // fraction drops the last character of the percentage string, so "25%" gives 0.25.
                // The value is expressed in the unit of the headline number.
                PieChartItemBean pieChartItemBean = new PieChartItemBean(
                        ColorUtil.getColors(pieDatas.size())[i],
                        Float.parseFloat(pieData.getPercentage().substring(0, pieData.getPercentage().length() - 1)) / 100,
                        getItemName(pieData, getStatus()),
                        pieData.getPercentage(),
                        String.valueOf(pieData.getQuantity()),
                        getValue(number, pieData, getStatus()),
                        getStartDate(),
                        getEndDate());
                // PieChartModel later reads this click status back as its own status, which sets
                // the title and formatting of the next chart.
                pieChartItemBean.setTypeId(getTypeId(pieData, getStatus()));
                pieChartItemBean.setStatus(getClickStatus());
                pieChartItemBeans.add(pieChartItemBean);
            }
            pieChartRowBean.setData(pieChartItemBeans);
        }

        return pieChartRowBean;
    }

    /**
     * Divides quantity and total by averageCount, rounded down to two decimals, and stores the
     * results back into the same entry; for example, a total of 10 with averageCount 4 becomes
     * 2.5.
     */
    private GetLoanDataResponse.PieData changedNumber(GetLoanDataResponse.PieData pieData, int averageCount) {
        pieData.setQuantity(NumberFormat.roundFloor(Double.valueOf(pieData.getQuantity()) / averageCount, 2));
        pieData.setTotal(NumberFormat.roundFloor(Double.valueOf(pieData.getTotal()) / averageCount, 2));
        return pieData;

    }

    /**
     * These hooks default to null; subclasses override whichever ones their chart needs.
     */
    protected String getClickStatus() {
        return null;
    }

    protected String getStartDate(){
        return null;
    }

    protected String getEndDate() {
        return null;
    }

    /**
     * @return 饼图标题
     */
    protected String getPicChartTitle() {
        return null;
    }

    /**
     * @return 状态1标的额各机构类型总计，2标的额各业务类型总计，3受案量各机构类型总计，4受案量各业务类型总计，5预受理各机构类型总计，6预受理各业务类型总计
     */
    protected String getStatus() {
        return null;
    }

    /**
     * The even codes are business-type breakdowns and use the entry's type; the odd codes are
     * organization breakdowns and use its stamp; any other status, including null, gives "".
     */
    protected final String getTypeId(GetLoanDataResponse.PieData pieData, String status) {
        if ("2".equals(status) || "4".equals(status) || "6".equals(status)) {

            return pieData.getType();
        } else if ("1".equals(status) || "3".equals(status) || "5".equals(status)) {
            return pieData.getStamp();
        }
        return "";
    }

    /**
     * Each pair of codes (amount, case count, pre-acceptance) has its own formatter; an unknown
     * status returns null.
     */
    protected final NumberFormat.Number getNumber(GetLoanDataResponse.PieData pieData, String status) {
        if ("2".equals(status) || "1".equals(status)) {
            return NumberFormat.formatLoan(Double.parseDouble(pieData.getTotal()));
        } else if ("4".equals(status) || "3".equals(status)) {
            return NumberFormat.formatManage(Double.parseDouble(pieData.getTotal()));
        } else if ("6".equals(status) || "5".equals(status)) {
            return NumberFormat.formatUntreated(Double.parseDouble(pieData.getTotal()));
        }
        return null;

    }

    /**
     * All three known pairs are formatted with formatLoan here, whatever the status; an unknown
     * status returns null.
     */
    protected final NumberFormat.Number getAverageNumber(GetLoanDataResponse.PieData pieData, String status) {
        if ("2".equals(status) || "1".equals(status)) {
            return NumberFormat.formatLoan(Double.parseDouble(pieData.getTotal()));
        } else if ("4".equals(status) || "3".equals(status)) {
            return NumberFormat.formatLoan(Double.parseDouble(pieData.getTotal()));
        } else if ("6".equals(status) || "5".equals(status)) {
            return NumberFormat.formatLoan(Double.parseDouble(pieData.getTotal()));

        }
        return null;

    }

    /**
     * For business codes, the type is turned into a name through BusinessTypeUtils; for
     * organization codes, the type is shown as it is.
     */
    protected final String getItemName(GetLoanDataResponse.PieData pieData, String status) {
        if ("2".equals(status) || "4".equals(status) || "6".equals(status)) {

            return BusinessTypeUtils.typeToName(pieData.getType());
        } else if ("1".equals(status) || "3".equals(status) || "5".equals(status)) {
            return pieData.getType();
        }
        return "";
    }

    /**
     * Divides the quantity by the scalar of the headline number. For codes 3 to 6 with a scalar of
     * 1 the result is truncated to an int, so 7.0 gives "7"; in every other case it is rounded
     * down to two decimals.
     */
    protected final String getValue(NumberFormat.Number number, GetLoanDataResponse.PieData pieData, String status) {
        double value = Double.valueOf(pieData.getQuantity()) / number.getScalar();
        if ("4".equals(status) || "3".equals(status) || "6".equals(status) || "5".equals(status)) {
            if (number.getScalar() == 1.0f) {
                return String.valueOf((int) value);
            } else {
                return NumberFormat.roundFloor(value, 2);
            }

        }
        return NumberFormat.roundFloor(value, 2);
    }
}
