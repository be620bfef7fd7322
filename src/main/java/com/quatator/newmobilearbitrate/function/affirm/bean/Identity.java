/*
 * Party identity made of a type, a display name and a company flag, fixed at construction and
 * Parcelable so it can be passed between Android components.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当事人身份：身份类型、名称、是否为机构（受托人）
 */
public class Identity implements Parcelable {
    private String personType;//身份类型
    private String name;//身份名称
    private boolean company;//是否为机构

    public Identity(String personType, String name, boolean company) {
        this.personType = personType;
        this.name = name;
        this.company = company;
    }

    protected Identity(Parcel in) {
        personType = in.readString();
        name = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true; the read order must match writeToParcel.
        company = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personType);
        dest.writeString(name);
        dest.writeByte((byte) (company ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel in) {
            return new Identity(in);
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };

    public String getPersonType() {
        return personType;
    }

    public String getName() {
        return name;
    }

    public boolean isCompany() {
        return company;
    }
}
