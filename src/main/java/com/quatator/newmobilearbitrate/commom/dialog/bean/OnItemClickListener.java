/*
 * A Parcelable callback type for list taps whose onItemClick does nothing unless a subclass
 * overrides it. In SelectMarketListDialog the position it receives is the item's index with the
 * title row already taken off. It writes nothing to a Parcel, and createFromParcel returns a new
 * base instance with no state.
 */
package com.quatator.newmobilearbitrate.commom.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class OnItemClickListener implements Parcelable {
    public void onItemClick(View view, int position) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public OnItemClickListener() {
    }

    protected OnItemClickListener(Parcel in) {
    }

    public static final Creator<OnItemClickListener> CREATOR = new Creator<OnItemClickListener>() {
        @Override
        public OnItemClickListener createFromParcel(Parcel in) {
            return new OnItemClickListener(in);
        }

        @Override
        public OnItemClickListener[] newArray(int size) {
            return new OnItemClickListener[size];
        }
    };
}
