/*
 * Protocol-book capture contract for two pages. The Model checks for and loads the page-one and
 * page-two pictures from a SummitCasePeopleInfo. The View navigates to each page's capture screen,
 * shows each photo, and moves on to the user-photo step.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class AffirmTakeProtocolBookPresenter {
    public interface Model extends BaseModel<View> {
        boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo casePeopleInfo);

        boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo casePeopleInfo);

        Bitmap getAffirmProtocolBookOnePicture(SummitCasePeopleInfo casePeopleInfo);

        Bitmap getAffirmProtocolBookTwoPicture(SummitCasePeopleInfo casePeopleInfo);
    }

    public interface View extends BaseRequestView {
        void gotoTakeUserPhotoActivity();

        void gotoTakeProtocolBookOneActivity();

        void gotoTakeProtocolBookTwoActivity();

        void showProtocolBookOnePhoto();

        void showProtocolBookTwoPhoto();

        /**
         * One no-argument check on the View, while the Model checks each page separately against a
         * SummitCasePeopleInfo.
         */
        boolean checkPictureExist();
    }

}
