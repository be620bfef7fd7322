/*
 * Declares a two-page protocol book photo contract: the Model returns page one or two as a Bitmap
 * and checks its path, each from a SummitCasePeopleInfo. The View shows each page, navigates to
 * take either page or the user photo, and checks the pictures.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ConfirmTakeProtocolBookPresenter {
    public interface View extends BaseRequestView {
        void gotoTakeProtocolBookOneActivity();
        void gotoTakeProtocolBookTwoActivity();
        void showProtocolBookOnePhoto();
        void showProtocolBookTwoPhoto();
        void gotoTakeUserPhotoActivity();
        boolean checkPictureExist();
    }

    public interface Model extends BaseModel<View> {
        Bitmap getConfirmProtocolBookOnePicture(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getConfirmProtocolBookTwoPicture(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);
    }
}
