/*
 * Collector record with id, name and phone that is both Parcelable, for passing between Android
 * components, and Serializable.
 */
package com.quatator.newmobilearbitrate.function.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 采集员
 */
public class Collector implements Parcelable, Serializable {
    /**
     * Fixed so Java serialization does not derive a version from the class shape; changing the
     * fields still needs care for copies already stored.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String userName;//姓名
    private String phone;//手机号

    public Collector() {
    }

    /**
     * Reads id, name and phone in the order writeToParcel writes them; the two orders must match
     * or the fields come back swapped.
     */
    protected Collector(Parcel in) {
        id = in.readString();
        userName = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collector> CREATOR = new Creator<Collector>() {
        @Override
        public Collector createFromParcel(Parcel in) {
            return new Collector(in);
        }

        @Override
        public Collector[] newArray(int size) {
            return new Collector[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
