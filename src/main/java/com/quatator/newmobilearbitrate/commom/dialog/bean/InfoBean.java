/*
 * One title and content pair that can be passed between Android components as a Parcelable;
 * neither field changes after construction.
 */
package com.quatator.newmobilearbitrate.commom.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条标题和内容
 */
public class InfoBean implements Parcelable {
    private String title;
    private String content;

    public InfoBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, title first; changing one
     * order without the other swaps the fields.
     */
    protected InfoBean(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel in) {
            return new InfoBean(in);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
