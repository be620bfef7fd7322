/*
 * Groups one week's averages, kept as strings, with a list of ItemData rows, and can pass between
 * Android components as a Parcelable. The list is written with writeTypedList and rebuilt with
 * ItemData.CREATOR, so each element goes through ItemData's own parcel code.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一周数据
 */
public class Week implements Parcelable {
    private String avgLoan;//放款金额
    private String avgManage;//代偿金额
    private String avgUntreated;//未处理金额

    /**
     * Starts empty; getLists returns this same list, not a copy, so callers can add to it
     * directly.
     */
    private ArrayList<ItemData> lists = new ArrayList<>();


    public Week() {
    }

    protected Week(Parcel in) {
        avgLoan = in.readString();
        avgManage = in.readString();
        avgUntreated = in.readString();
        // Replaces the empty starting list with the one read from the parcel.
        lists = in.createTypedArrayList(ItemData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avgLoan);
        dest.writeString(avgManage);
        dest.writeString(avgUntreated);
        // Must stay last, matching the read order of the Parcel constructor.
        dest.writeTypedList(lists);
    }

    public static final Creator<Week> CREATOR = new Creator<Week>() {
        @Override
        public Week createFromParcel(Parcel in) {
            return new Week(in);
        }

        @Override
        public Week[] newArray(int size) {
            return new Week[size];
        }
    };

    public String getAvgLoan() {
        return avgLoan;
    }

    public void setAvgLoan(String avgLoan) {
        this.avgLoan = avgLoan;
    }

    public String getAvgManage() {
        return avgManage;
    }

    public void setAvgManage(String avgManage) {
        this.avgManage = avgManage;
    }

    public String getAvgUntreated() {
        return avgUntreated;
    }

    public void setAvgUntreated(String avgUntreated) {
        this.avgUntreated = avgUntreated;
    }

    public ArrayList<ItemData> getLists() {
        return lists;
    }

    public void setLists(ArrayList<ItemData> lists) {
        this.lists = lists;
    }
}
