/*
 * Model that uploads a user photo and an ID-card photo for server-side comparison. It reports the
 * outcome to the view as success or failure, depending on the response's operation-success flag.
 * Subclasses such as the ID-card model build their extra checks on top of it.
 */
package com.quatator.newmobilearbitrate.check.base.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckUserPhotoRequest;
import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;

public class AffirmCheckUserPhotoBaseModel<V extends CheckUserPhotoBasePresenter.View> extends GetAffirmBaseModel<V> implements CheckUserPhotoBasePresenter.Model<V> {


    @Override
    public void checkUserPhoto(String id, String userPhotoPath, String idCardPhotoPath) {
        // Sends both file paths with the fixed "moveConfirm" tag. No view callback fires if mView
        // has become null by the time the response arrives.
        ApiManager.get().checkUserPhoto(new CheckUserPhotoRequest("moveConfirm",
                id, userPhotoPath, idCardPhotoPath), new UploadHttpCallback() {

            @Override
            public void onUpload(long progress, long maxProgress, boolean done) {

            }

            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.checkUserPhotoSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.checkUserPhotoFail(responseData);
                    }
                }
            }
        });
    }

}
