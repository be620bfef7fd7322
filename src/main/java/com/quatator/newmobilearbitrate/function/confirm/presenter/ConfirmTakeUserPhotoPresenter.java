/*
 * Declares a user-photo contract whose View extends CheckUserPhotoBasePresenter.View with display,
 * navigation and zip-submission callbacks. The Model loads and checks the photo from a
 * SummitCasePeopleInfo, clears it, and submits a zip with a confirm id, and the View receives that
 * outcome as ResponseData.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class ConfirmTakeUserPhotoPresenter {

    public interface View extends CheckUserPhotoBasePresenter.View {
        void gotoTakeUserPhoto();
        void showUserPhoto();
        void gotoCasePeopleList(String confirm_id);

        void summitCasePeopleZipSuccess(ResponseData data);
        void summitCasePeopleZipFail(ResponseData data);

    }

    public interface Model extends BaseModel<View> {
        Bitmap getUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo);
        boolean isExistUserPhotoPicPath(SummitCasePeopleInfo summitCasePeopleInfo);
        /**
         * The argument order is info, confirm id, then zip path.
         */
        void summitCasePeopleZip( SummitCasePeopleInfo summitCasePeopleInfo,String confirmId,String zipPath);
        void clearUserPhoto( SummitCasePeopleInfo summitCasePeopleInfo);
    }
}
