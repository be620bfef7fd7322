/*
 * Holds one day's loan, compensation and untreated amounts as floats, with the date as a string.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

public class TodayRowBean {
    private String date;
    //放款金额
    private float Loan;
    //代偿金额
    private float Manage;
    //未处理金额
    private float Untreated;

    public TodayRowBean(String date, float loan, float manage, float untreated) {
        this.date = date;
        // The fields start with capitals, so they do not clash with the lowercase parameters and
        // need no this.; the setters rely on the same.
        Loan = loan;
        Manage = manage;
        Untreated = untreated;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getLoan() {
        return Loan;
    }

    public void setLoan(float loan) {
        Loan = loan;
    }

    public float getManage() {
        return Manage;
    }

    public void setManage(float manage) {
        Manage = manage;
    }

    public float getUntreated() {
        return Untreated;
    }

    public void setUntreated(float untreated) {
        Untreated = untreated;
    }
}
