/*
 * Uploads a face photo and an ID-card photo by file path under the "confirm" tag and passes the
 * server's verdict to the view. The view comes from mView, inherited from GetConfirmBaseModel, and
 * a null view silently drops the result.
 */
package com.quatator.newmobilearbitrate.check.base.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckUserPhotoRequest;
import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;

public class ConfirmCheckUserPhotoBaseModel<V extends CheckUserPhotoBasePresenter.View> extends GetConfirmBaseModel<V> implements CheckUserPhotoBasePresenter.Model<V> {
    @Override
    public void checkUserPhoto(String itemName, String faceImagePath, String idCardImagePath) {
        ApiManager.get().checkUserPhoto(new CheckUserPhotoRequest("confirm", itemName, faceImagePath, idCardImagePath), new UploadHttpCallback() {
            @Override
            public void onUpload(long uploadLength, long totalFileLength, boolean running) {

            }

            @Override
            public void execute(ResponseData responseData) {
                // Success is decided by isOperationSuccessful alone. Both branches pass the whole
                // response on, so the view reads any message or data from it.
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
