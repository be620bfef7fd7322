/*
 * Model for the face check: it uploads the ID card face image and the user's photo for an order
 * under the "moveDecision" tag and reports the server's verdict to the view. The ID card model
 * extends this class, so it inherits this check.
 */
package com.quatator.newmobilearbitrate.check.base.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckUserPhotoRequest;
import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;

/**
 * 描述：人证核验 model 基类
 */
public class ArbitrateCheckUserPhotoBaseModel<V extends CheckUserPhotoBasePresenter.View> extends GetArbitrateBaseModel<V> implements CheckUserPhotoBasePresenter.Model<V> {

    @Override
    public void checkUserPhoto(String orderId, String idCardFaceImagePath, String userImagePath) {
        ApiManager.get().checkUserPhoto(new CheckUserPhotoRequest("moveDecision", orderId, idCardFaceImagePath, userImagePath), new UploadHttpCallback() {
            // Upload progress is dropped; only the final response reaches the view.
            @Override
            public void onUpload(long bytesWritten, long totalSize, boolean isDone) {

            }

            @Override
            public void execute(ResponseData responseData) {

                // The success flag alone routes the response to checkUserPhotoSuccess or
                // checkUserPhotoFail, and nothing is delivered if the view has gone.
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
