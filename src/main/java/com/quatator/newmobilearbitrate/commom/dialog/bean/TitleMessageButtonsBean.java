/*
 * Holds a dialog's title, its message and an ordered list of buttons, and carries them through a
 * Parcel, as TitleMessageSomeButtonDialog does through its fragment arguments. writeToParcel
 * writes the title, then the message, then the button list. The Parcel constructor reads them back
 * in that same order, so changing the order on one side alone would misread the fields. Each
 * nested ButtonBean parcels its label and its OnClickListener.
 */
package com.quatator.newmobilearbitrate.commom.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TitleMessageButtonsBean implements Parcelable {
    private String title;
    private String message;
    /**
     * Starts as an empty list so the varargs constructors, the varargs setter and addButtonBean
     * can append at once; the Parcel constructor and setButtonBeans(List) replace it.
     */
    private List<ButtonBean> buttonBeans = new ArrayList<>();

    public TitleMessageButtonsBean() {
    }

    public TitleMessageButtonsBean(String title, String message, ButtonBean... buttonBeans) {
        this.title = title;
        this.message = message;
        // Buttons keep the order they were passed in; with no buttons passed the list stays empty.
        Collections.addAll(this.buttonBeans, buttonBeans);
    }

    /**
     * Leaves title and message null; writeString accepts null, and readString gives null back.
     */
    public TitleMessageButtonsBean(ButtonBean... buttonBeans) {
        Collections.addAll(this.buttonBeans, buttonBeans);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeTypedList(this.buttonBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected TitleMessageButtonsBean(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        // The rebuilt list keeps the written order of the buttons, so the buttons appear in the
        // same order after unparcelling.
        this.buttonBeans = in.createTypedArrayList(ButtonBean.CREATOR);
    }

    public static final Creator<TitleMessageButtonsBean> CREATOR = new Creator<TitleMessageButtonsBean>() {
        @Override
        public TitleMessageButtonsBean createFromParcel(Parcel source) {
            return new TitleMessageButtonsBean(source);
        }

        @Override
        public TitleMessageButtonsBean[] newArray(int size) {
            return new TitleMessageButtonsBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ButtonBean> getButtonBeans() {
        return buttonBeans;
    }

    /**
     * Keeps the caller's list object itself, so later changes from either side are shared;
     * addButtonBean and the varargs setter work on this same list, so it must not be null when
     * they are called.
     */
    public void setButtonBeans(List<ButtonBean> buttonBeans) {
        this.buttonBeans = buttonBeans;
    }

    /**
     * Empties the current list in place, which also empties a list handed in earlier through
     * setButtonBeans(List).
     */
    public void setButtonBeans(ButtonBean... buttonBeans) {
        this.buttonBeans.clear();
        Collections.addAll(this.buttonBeans, buttonBeans);
    }

    public void addButtonBean(ButtonBean buttonBean) {
        buttonBeans.add(buttonBean);
    }

    /**
     * One button's label and click callback; a button made with the one-argument constructor has a
     * null listener.
     */
    public static class ButtonBean implements Parcelable {
        private String buttonText;
        private OnClickListener onClickListener;

        public ButtonBean(String buttonText) {
            this.buttonText = buttonText;
        }

        public ButtonBean(String buttonText, OnClickListener onClickListener) {
            this.buttonText = buttonText;
            this.onClickListener = onClickListener;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buttonText);
            // writeParcelable records the listener's class along with its data, and the
            // constructor below rebuilds it with readParcelable; a null listener goes through as
            // null.
            dest.writeParcelable(this.onClickListener, flags);
        }

        protected ButtonBean(Parcel in) {
            this.buttonText = in.readString();
            this.onClickListener = in.readParcelable(OnClickListener.class.getClassLoader());
        }

        public static final Creator<ButtonBean> CREATOR = new Creator<ButtonBean>() {
            @Override
            public ButtonBean createFromParcel(Parcel source) {
                return new ButtonBean(source);
            }

            @Override
            public ButtonBean[] newArray(int size) {
                return new ButtonBean[size];
            }
        };
    }
}
