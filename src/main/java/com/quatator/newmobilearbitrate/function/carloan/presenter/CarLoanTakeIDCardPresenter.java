/*
 * Declares the contract for photographing both sides of an ID card. The Model checks for and loads
 * the front and back pictures from a SummitCasePeopleInfo, and it requests ID card information for
 * a file. Results of that request return through onGetIDCardSuccess or onGetIDCardFail.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class CarLoanTakeIDCardPresenter {

    public interface View extends BaseRequestView {

        void showIDCardFrontPhoto();

        void gotoTakeIDCardFrontPhotoActivity();

        void showIDCardBackPhoto();

        void gotoTakeIDCardBackPhotoActivity();

        boolean checkPictureExist();

        void gotoCheckIDCardActivity();

        void onGetIDCardSuccess(ResponseData response);

        void onGetIDCardFail(ResponseData message);

    }

    public interface Model extends BaseModel<View> {

        Bitmap getIDCardFrontPicture(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getIDCardBackPicture(SummitCasePeopleInfo summitCasePeopleInfo);

        boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo);

        /**
         * Both arguments are Strings, so file and tag can be swapped without a compile error. The
         * callbacks carry no tag, so telling front from back has to rely on the ResponseData or on
         * state kept in the View.
         */
        void getIDCardInfoFromNet(String file, String tag);
    }
}
