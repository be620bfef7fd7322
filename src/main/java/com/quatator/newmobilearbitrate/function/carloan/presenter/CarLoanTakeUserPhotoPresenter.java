/*
 * Declares the contract for the case person's own photo. The View reuses
 * CheckUserPhotoBasePresenter.View and adds upload results and navigation. The Model loads,
 * checks, clears and uploads the photo data held in a SummitCasePeopleInfo.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class CarLoanTakeUserPhotoPresenter {

    public interface View extends CheckUserPhotoBasePresenter.View {

        void summitCasePeopleZipFail(ResponseData fail);

        void summitCasePeopleZipSuccess(ResponseData summitCasePeopleZipResponse);

        void showUserPhoto();

        void gotoTakeUserPhoto();

        /**
         * Takes a casePeopleId, so the View can pass on the same id it gave to
         * summitCasePeopleZip.
         */
        void gotoCasePeopleList(String casePeopleId);

    }

    public interface Model extends BaseModel<View> {

        /**
         * Takes the collected info together with caseId and casePeopleId; the outcome is reported
         * through summitCasePeopleZipSuccess or summitCasePeopleZipFail.
         */
        void summitCasePeopleZip(SummitCasePeopleInfo summitCasePeopleInfo, String caseId, String casePeopleId);

        void clearUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo);

        Bitmap getUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo);

        boolean isExistUserPhotoPicPath(SummitCasePeopleInfo summitCasePeopleInfo);
    }

}
