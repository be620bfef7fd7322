/*
 * Holds three cumulative totals as floats: target amount, case count and early-repayment amount.
 * WeekChainRowBean pairs it with ratio strings.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

/**
 * 累计数据汇总
 */
public class AggregateBean {
    /**
     * 目标金额
     */
    private float targetAmount;
    /**
     * 案件数
     */
    private float caseNum;
    /**
     * 提前还款金额
     */
    private float beforehand;

    /**
     * Leaves every total at 0.0f.
     */
    public AggregateBean() {
        super();
    }

    /**
     * Arguments follow field order: target amount, case count, early repayment; all are floats, so
     * a swap is not caught when compiling.
     */
    public AggregateBean(float targetAmount, float caseNum, float beforehand) {
        this.targetAmount = targetAmount;
        this.caseNum = caseNum;
        this.beforehand = beforehand;
    }

    public float getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(float targetAmount) {
        this.targetAmount = targetAmount;
    }

    public float getCaseNum() {
        return caseNum;
    }

    public void setCaseNum(float caseNum) {
        this.caseNum = caseNum;
    }

    public float getBeforehand() {
        return beforehand;
    }

    public void setBeforehand(float beforehand) {
        this.beforehand = beforehand;
    }
}
