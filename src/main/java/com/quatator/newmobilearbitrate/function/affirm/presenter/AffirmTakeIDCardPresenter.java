/*
 * ID-card capture contract. The Model checks for and loads the front and back photos from a
 * SummitCasePeopleInfo, and recognizes a photo over the network by path and side. The View
 * navigates to the front, back and check screens, shows each photo, and receives the recognition
 * results as ResponseData.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class AffirmTakeIDCardPresenter {
    public interface Model extends BaseModel<View> {
        /**
         * The side argument is a plain String; this interface does not fix its accepted values.
         */
        void getIDCardInfoFromNet(String picturePath, String side);
        boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);
        Bitmap getIDCardFrontPicture(SummitCasePeopleInfo summitCasePeopleInfo);
        Bitmap getIDCardBackPicture(SummitCasePeopleInfo summitCasePeopleInfo);
    }

    public interface View extends BaseRequestView {
        void gotoTakeIDCardFrontPhotoActivity();
        void gotoTakeIDCardBackPhotoActivity();
        void gotoCheckIDCardActivity();
        void showIDCardFrontPhoto();
        void showIDCardBackPhoto();
        void onGetIDCardSuccess(ResponseData responseData);
        void onGetIDCardFail(ResponseData responseData);
        /**
         * A single no-argument check on the View, while the Model checks the front and back
         * separately.
         */
        boolean checkPictureExist();
    }

}
