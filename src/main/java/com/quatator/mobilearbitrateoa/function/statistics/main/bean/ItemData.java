/*
 * Carries the statistics of one day or period: loan, compensation and untreated amounts with their
 * comparison strings, the period's start and end, their averages and a contract total. It can pass
 * between Android components as a Parcelable and can also be Java-serialized. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order and with the same
 * types, because a Parcel stores no field names.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 每日数据
 */
public class ItemData implements Parcelable, Serializable {
    /**
     * Fixed at 1L, so Java-serialized copies still read after changes that serialization treats as
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String time;//time
    private double loanAmount;//放款金额
    private double manageAmount;//代偿金额
    private double untreatedAmount;//未处理金额
    private String loanCompare;//放款金额 比率
    private String manageCompare;//代偿金额 比率
    private String untreatedCompare;//未处理金额 比率
    private String beginTime;//周期开始时间
    private String endTime;//周期结束时间
    private double loanAmountAve;//放款金额均值
    private double manageAmountAve;//代偿金额均值
    private double untreatedAmountAve;//未处理金额均值
    private double contractAmount;//放款合同金额汇总


    public ItemData() {
    }

    /**
     * Reads the thirteen fields in the order writeToParcel writes them: one string, three doubles,
     * five strings, four doubles.
     */
    protected ItemData(Parcel in) {
        time = in.readString();
        loanAmount = in.readDouble();
        manageAmount = in.readDouble();
        untreatedAmount = in.readDouble();
        loanCompare = in.readString();
        manageCompare = in.readString();
        untreatedCompare = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        loanAmountAve = in.readDouble();
        manageAmountAve = in.readDouble();
        untreatedAmountAve = in.readDouble();
        // A new field must go at the same position here and in writeToParcel, or every later field
        // reads shifted bytes.
        contractAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString then returns null, so unset strings come back
        // as null.
        dest.writeString(time);
        dest.writeDouble(loanAmount);
        dest.writeDouble(manageAmount);
        dest.writeDouble(untreatedAmount);
        dest.writeString(loanCompare);
        dest.writeString(manageCompare);
        dest.writeString(untreatedCompare);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeDouble(loanAmountAve);
        dest.writeDouble(manageAmountAve);
        dest.writeDouble(untreatedAmountAve);
        dest.writeDouble(contractAmount);
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds objects, including
     * the elements of Week's typed list.
     */
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            // The elements of the new array start as null.
            return new ItemData[size];
        }
    };

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public double getManageAmount() {
        return manageAmount;
    }

    public void setManageAmount(double manageAmount) {
        this.manageAmount = manageAmount;
    }

    public double getUntreatedAmount() {
        return untreatedAmount;
    }

    public void setUntreatedAmount(double untreatedAmount) {
        this.untreatedAmount = untreatedAmount;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getLoanCompare() {
        return loanCompare;
    }

    public void setLoanCompare(String loanCompare) {
        this.loanCompare = loanCompare;
    }

    public String getManageCompare() {
        return manageCompare;
    }

    public void setManageCompare(String manageCompare) {
        this.manageCompare = manageCompare;
    }

    public String getUntreatedCompare() {
        return untreatedCompare;
    }

    public void setUntreatedCompare(String untreatedCompare) {
        this.untreatedCompare = untreatedCompare;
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

    public double getLoanAmountAve() {
        return loanAmountAve;
    }

    public void setLoanAmountAve(double loanAmountAve) {
        this.loanAmountAve = loanAmountAve;
    }

    public double getManageAmountAve() {
        return manageAmountAve;
    }

    public void setManageAmountAve(double manageAmountAve) {
        this.manageAmountAve = manageAmountAve;
    }

    public double getUntreatedAmountAve() {
        return untreatedAmountAve;
    }

    public void setUntreatedAmountAve(double untreatedAmountAve) {
        this.untreatedAmountAve = untreatedAmountAve;
    }
}
