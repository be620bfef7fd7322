/*
 * Holder of an entrusted company's id and name, filled through setters after the no-argument
 * constructor and Parcelable for passing between Android components.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 受托公司：受托公司id和名称，随当事人信息一起提交
 */
public class Other implements Parcelable {
    private String reservePeopleId;//受托公司id
    private String name;//受托公司名称

    public Other() {
    }

    /**
     * Reads the id and then the name, the order writeToParcel uses; the two must stay in step or
     * the fields would come back swapped.
     */
    protected Other(Parcel in) {
        reservePeopleId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reservePeopleId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Other> CREATOR = new Creator<Other>() {
        @Override
        public Other createFromParcel(Parcel in) {
            return new Other(in);
        }

        @Override
        public Other[] newArray(int size) {
            return new Other[size];
        }
    };

    public String getReservePeopleId() {
        return reservePeopleId;
    }

    public void setReservePeopleId(String reservePeopleId) {
        this.reservePeopleId = reservePeopleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
