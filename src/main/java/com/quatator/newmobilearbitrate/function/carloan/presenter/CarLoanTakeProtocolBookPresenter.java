/*
 * Declares the contract for photographing two pages of a protocol book. The Model has an existence
 * check and a Bitmap loader for each page, and both read from a SummitCasePeopleInfo. The View
 * shows each page, checks that the pictures exist, and navigates to the user photo step.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class CarLoanTakeProtocolBookPresenter {

    public interface View extends BaseRequestView {

        void showProtocolBookOnePhoto();

        void gotoTakeProtocolBookOneActivity();

        void showProtocolBookTwoPhoto();

        void gotoTakeProtocolBookTwoActivity();

        /**
         * A single check here stands for both pages, while the Model checks page one and page two
         * separately.
         */
        boolean checkPictureExist();

        void gotoTakeUserPhotoActivity();

    }

    public interface Model extends BaseModel<View> {

        boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getCarLoanProtocolBookOnePicture(SummitCasePeopleInfo summitCasePeopleInfo);

        boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getCarLoanProtocolBookTwoPicture(SummitCasePeopleInfo summitCasePeopleInfo);
    }
}
