/*
 * User-photo step. The Model checks, loads and clears the user photo held for a
 * SummitCasePeopleInfo, and submits the case person with a path and case id. The View extends the
 * shared user-photo check View and adds submission callbacks, photo display and navigation.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

public class AffirmTakeUserPhotoPresenter {
    public interface Model extends BaseModel<View> {
        void summitCasePeopleZip(SummitCasePeopleInfo casePeopleInfo, String path, String caseId);
        boolean isExistUserPhotoPicPath(SummitCasePeopleInfo casePeopleInfo);
        void clearUserPhoto(SummitCasePeopleInfo casePeopleInfo);

        Bitmap getUserPhoto(SummitCasePeopleInfo casePeopleInfo);
    }

    public interface View extends CheckUserPhotoBasePresenter.View {
        void summitCasePeopleZipSuccess(ResponseData responseData);
        void summitCasePeopleZipFail(ResponseData responseData);
        void gotoTakeUserPhoto();
        /**
         * Takes the case id, so the View implementation needs it on hand to navigate after
         * submitting.
         */
        void gotoCasePeopleList(String caseId);

        void showUserPhoto();
    }

}
