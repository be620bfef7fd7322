/*
 * Declares an ID-card photo contract: the Model loads the front and back pictures as Bitmaps and
 * checks their paths, each from a SummitCasePeopleInfo, and requests card details from the network
 * by name and id number. The View shows each side, checks the pictures and receives the lookup
 * result as ResponseData.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ConfirmTakeIDCardPresenter {

    public interface View extends BaseRequestView {
        void gotoTakeIDCardFrontPhotoActivity();
        void gotoTakeIDCardBackPhotoActivity();
        void showIDCardFrontPhoto();
        void showIDCardBackPhoto();
        boolean checkPictureExist();
        void gotoCheckIDCardActivity();
        void onGetIDCardSuccess(ResponseData data);
        void onGetIDCardFail(ResponseData responseData);
    }

    public interface Model extends BaseModel<View> {
        Bitmap getIDCardFrontPicture(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getIDCardBackPicture(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);
        /**
         * Unlike the picture methods, this takes two Strings rather than a SummitCasePeopleInfo.
         */
        void getIDCardInfoFromNet(String username,String id_number);
    }
}
