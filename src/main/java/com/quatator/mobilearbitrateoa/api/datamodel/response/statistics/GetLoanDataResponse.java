/*
 * Response model for the summary pie charts. Its body is a LoanData holding the date range and two
 * lists of PieData, one for business types and one for organization types. PieData keeps every
 * figure as a string, including the percentage text, so any arithmetic or chart sizing needs the
 * caller to parse the values first.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response.statistics;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

import java.util.List;

/**
 * 按业务类型和机构类型汇总的饼图数据
 */
public class GetLoanDataResponse extends ArbitrateResponseData<GetLoanDataResponse.LoanData> {

    /**
     * Plain bean filled through setters; either list stays null if it was never set, so check for
     * null before iterating.
     */
    public static class LoanData {
        private String startDate;//开始日期
        private String endDate;//结束日期
        private List<PieData> business;//各业务类型
        private List<PieData> organization;//各机构类型

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public List<PieData> getBusiness() {
            return business;
        }

        public void setBusiness(List<PieData> business) {
            this.business = business;
        }

        public List<PieData> getOrganization() {
            return organization;
        }

        public void setOrganization(List<PieData> organization) {
            this.organization = organization;
        }
    }

    /**
     * 饼图的一块
     */
    public static class PieData {
        private String type;//业务类型或机构名称
        /**
         * GetLoanDetailDataResponse reuses PieData for its list, so any field added here also
         * appears in the detail entries.
         */
        private String stamp;//机构标识
        private String quantity;//数量
        private String total;//总计
        /**
         * Holds display text such as 25% with the percent sign, not a fraction; strip the sign
         * before converting it to a number.
         */
        private String percentage;//百分比，如 25%

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStamp() {
            return stamp;
        }

        public void setStamp(String stamp) {
            this.stamp = stamp;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }
}
