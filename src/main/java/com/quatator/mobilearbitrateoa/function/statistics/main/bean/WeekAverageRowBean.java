/*
 * Holds one row of weekly average data: a year label, the average loan, compensation and untreated
 * amounts, a contract-amount total, and the start and end dates of the week. Its constructor takes
 * all seven values, so there is no no-argument form, and setters change each value later.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

/**
 * 周均值详情实体
 */
public class WeekAverageRowBean {
    /**
     * 年份
     */
    private String year;
    /**
     * 放款金额均值
     */
    private double avgLoan;
    /**
     * 代偿金额均值
     */
    private double avgManage;
    /**
     * 未处理金额均值
     */
    private double avgUntreated;
    /**
     * 放款合同金额汇总
     */
    private double contractAmount;

    /**
     * 开始日期
     */
    private String beginTime;
    /**
     * 结束日期
     */
    private String endTime;

    /**
     * Arguments follow field order: the year, four doubles, then the start and end dates. Because
     * the doubles sit next to each other, a swapped pair such as avgManage and avgUntreated still
     * compiles, so call sites must keep this order.
     */
    public WeekAverageRowBean(String year, double avgLoan, double avgManage, double avgUntreated, double contractAmount, String beginTime, String endTime) {
        this.year = year;
        this.avgLoan = avgLoan;
        this.avgManage = avgManage;
        this.avgUntreated = avgUntreated;
        this.contractAmount = contractAmount;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getAvgLoan() {
        return avgLoan;
    }

    public void setAvgLoan(double avgLoan) {
        this.avgLoan = avgLoan;
    }

    public double getAvgManage() {
        return avgManage;
    }

    public void setAvgManage(double avgManage) {
        this.avgManage = avgManage;
    }

    public double getAvgUntreated() {
        return avgUntreated;
    }

    public void setAvgUntreated(double avgUntreated) {
        this.avgUntreated = avgUntreated;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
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
}
