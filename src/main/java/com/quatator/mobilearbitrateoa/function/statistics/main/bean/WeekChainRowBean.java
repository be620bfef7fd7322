/*
 * Pairs an AggregateBean of totals with three ratio strings, one for each of its totals: target
 * amount, case count and early repayment.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

/**
 * 周环比数据
 */
public class WeekChainRowBean {
    /**
     * 汇总数据
     */
    private AggregateBean aggregateBean;
    /**
     * 目标金额 同比比率
     */
    private String targetAmountPercent;
    /**
     * 案件数同比比率
     */
    private String caseNumPercent;
    /**
     * 提前还款同比比率
     */
    private String beforehandPercent;
    /**
     * Keeps a reference to the given AggregateBean, not a copy, so later changes to it show in
     * this row. The three strings follow the order of the AggregateBean fields.
     */
    public WeekChainRowBean(AggregateBean aggregateBean, String targetAmountPercent, String caseNumPercent, String beforehandPercent) {
        this.aggregateBean = aggregateBean;
        this.targetAmountPercent = targetAmountPercent;
        this.caseNumPercent = caseNumPercent;
        this.beforehandPercent = beforehandPercent;
    }

    /**
     * Returns that same held instance; a setter called on it changes the totals this row reports.
     */
    public AggregateBean getAggregateBean() {
        return aggregateBean;
    }

    public void setAggregateBean(AggregateBean aggregateBean) {
        this.aggregateBean = aggregateBean;
    }

    public String getTargetAmountPercent() {
        return targetAmountPercent;
    }

    public void setTargetAmountPercent(String targetAmountPercent) {
        this.targetAmountPercent = targetAmountPercent;
    }

    public String getCaseNumPercent() {
        return caseNumPercent;
    }

    public void setCaseNumPercent(String caseNumPercent) {
        this.caseNumPercent = caseNumPercent;
    }

    public String getBeforehandPercent() {
        return beforehandPercent;
    }

    public void setBeforehandPercent(String beforehandPercent) {
        this.beforehandPercent = beforehandPercent;
    }
}
