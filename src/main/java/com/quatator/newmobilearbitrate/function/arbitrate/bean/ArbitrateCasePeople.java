/*
 * Party record for an arbitration case with id, name, ID number and identity type, filled through
 * setters and Parcelable so it can be passed between Android components.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 仲裁案件的当事人
 */
public class ArbitrateCasePeople implements Parcelable {
    private String id;//当事人id
    private String name;//姓名
    private String idNum;//身份证号
    private String personType;//身份类型

    public ArbitrateCasePeople() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, id, name, ID number, type; a
     * new field has to be added at the same place in both methods.
     */
    protected ArbitrateCasePeople(Parcel in) {
        id = in.readString();
        name = in.readString();
        idNum = in.readString();
        personType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(idNum);
        dest.writeString(personType);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ArbitrateCasePeople> CREATOR = new Creator<ArbitrateCasePeople>() {
        @Override
        public ArbitrateCasePeople createFromParcel(Parcel in) {
            return new ArbitrateCasePeople(in);
        }

        @Override
        public ArbitrateCasePeople[] newArray(int size) {
            return new ArbitrateCasePeople[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }
}
