/*
 * Carries one party's evidence material for a case: the case id, material id and url, plus person
 * type, an edit flag, phone number and verification code. It can travel between Android components
 * as a Parcelable, and the Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them. For fastjson the last four fields are marked neither serialized nor
 * deserialized, so JSON carries only applyid, did and url, while a parcel carries all seven
 * fields.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 案件当事人电子凭证信息
 */
public class CasePeopleDocInfo implements Parcelable {
    /**
     * 案件ID
     */
    private String applyid;
    /**
     * 佐证材料ID
     */
    private int did;
    /**
     * 佐证材料地址
     */
    private String url;
    /**
     * 人员分类
     */
    @JSONField(serialize = false,deserialize = false)
    private String personType;
    /**
     * 是否能修改--1 是
     */
    @JSONField(serialize = false,deserialize = false)
    private int isCanModif;
    /**
     * 电话号码
     */
    @JSONField(serialize = false,deserialize = false)
    private String tel;
    /**
     * 验证码
     */
    @JSONField(serialize = false,deserialize = false)
    private String verificationCode;

    public CasePeopleDocInfo() {
    }

    /**
     * Reads must match writeToParcel in order and type; swapping two reads would put values into
     * the wrong fields or misread the rest of the stream.
     */
    protected CasePeopleDocInfo(Parcel in) {
        applyid = in.readString();
        did = in.readInt();
        url = in.readString();
        personType = in.readString();
        isCanModif = in.readInt();
        tel = in.readString();
        verificationCode = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<CasePeopleDocInfo> CREATOR = new Creator<CasePeopleDocInfo>() {
        @Override
        public CasePeopleDocInfo createFromParcel(Parcel in) {
            return new CasePeopleDocInfo(in);
        }

        @Override
        public CasePeopleDocInfo[] newArray(int size) {
            return new CasePeopleDocInfo[size];
        }
    };

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public boolean isCanModif() {
        // Only the stored value 1 means editable; 0, 2 or any other number gives false.
        return isCanModif == 1;
    }

    public void setIsCanModif(int isCanModif) {
        this.isCanModif = isCanModif;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyid);
        dest.writeInt(this.did);
        dest.writeString(this.url);
        dest.writeString(this.personType);
        dest.writeInt(this.isCanModif);
        dest.writeString(this.tel);
        dest.writeString(this.verificationCode);
    }
}
