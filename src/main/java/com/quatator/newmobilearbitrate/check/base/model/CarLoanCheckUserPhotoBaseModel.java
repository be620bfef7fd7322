/*
 * Model for the car loan face check: it uploads the ID card face image and the user's photo for an
 * order under the "carConfirm" tag and reports the result to the view. The car loan ID card model
 * extends this class to get the check.
 */
package com.quatator.newmobilearbitrate.check.base.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckCarLoanUserPhotoRequest;
import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;

/**
 * 描述：车贷核实核身的model基类
 */
public class CarLoanCheckUserPhotoBaseModel<V extends CheckUserPhotoBasePresenter.View> extends GetCarLoanBaseModel<V> implements CheckUserPhotoBasePresenter.Model<V> {

    @Override
    public void checkUserPhoto(String orderId, String idCardFaceImagePath, String userImagePath) {
        ApiManager.get().checkCarLoanUserPhoto(new CheckCarLoanUserPhotoRequest("carConfirm", orderId, idCardFaceImagePath, userImagePath), new UploadHttpCallback() {
            // Upload progress is ignored, so the view hears nothing until the final response.
            @Override
            public void onUpload(long bytesWritten, long totalSize, boolean isDone) {

            }

            @Override
            public void execute(ResponseData responseData) {

                // Only the response's success flag decides between checkUserPhotoSuccess and
                // checkUserPhotoFail, and the response is discarded if the view is gone.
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
