/*
 * A Parcelable callback type whose onClick does nothing, so a subclass has to override it for a
 * click to have any effect. writeToParcel writes no data, and createFromParcel always builds a new
 * base instance. As a result, no overridden behaviour or state is carried through a Parcel.
 */
package com.quatator.newmobilearbitrate.commom.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class OnClickListener implements Parcelable {
    public void onClick(View view) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public OnClickListener() {
    }

    protected OnClickListener(Parcel in) {
    }

    public static final Creator<OnClickListener> CREATOR = new Creator<OnClickListener>() {
        @Override
        public OnClickListener createFromParcel(Parcel in) {
            return new OnClickListener(in);
        }

        @Override
        public OnClickListener[] newArray(int size) {
            return new OnClickListener[size];
        }
    };
}
