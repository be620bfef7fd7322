/*
 * Holds a new version's release note, download address, version name and version code as strings,
 * and implements Parcelable so they can travel in a Bundle. writeToParcel writes the four fields
 * in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the
 * entry Android uses to rebuild the object.
 */
package com.quatator.mobilearbitrateoa.commom.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版本信息，通过Bundle传给更新对话框
 */
public class UpdateInfo implements Parcelable {
    private String releaseNote;//更新内容
    private String downloadURL;//下载地址
    private String versionName;//版本名
    private String versionCode;//版本号

    public UpdateInfo(String releaseNote, String downloadURL, String versionName, String versionCode) {
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    /**
     * Reads in the exact order writeToParcel writes. A new field must go at the same position in
     * both methods, or every value after it shifts into the wrong field.
     */
    protected UpdateInfo(Parcel in) {
        releaseNote = in.readString();
        downloadURL = in.readString();
        versionName = in.readString();
        versionCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(releaseNote);
        dest.writeString(downloadURL);
        dest.writeString(versionName);
        dest.writeString(versionCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class; without it,
     * reading an UpdateInfo from a Bundle fails.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getVersionName() {
        return versionName;
    }
}
