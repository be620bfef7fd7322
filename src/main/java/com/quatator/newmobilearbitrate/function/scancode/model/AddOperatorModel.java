/*
 * Model behind the add-operator screen: it checks that a photo file exists, uploads it, and
 * reports the result to the attached view. On success the local photo is deleted on a background
 * thread while the view is told at once.
 */
package com.quatator.newmobilearbitrate.function.scancode.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitOperatorPhotoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetScanCodeBaseModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.AddOperatorPresenter;

public class AddOperatorModel extends GetScanCodeBaseModel<AddOperatorPresenter.View>
        implements AddOperatorPresenter.Model {


    @Override
    public boolean isExistUserPhotoPicPath(String userPhotoPicPath) {
        // Short-circuits on a null or empty path, so the file check only runs on a real path.
        return !StringUtils.strictNullOrEmpty(userPhotoPicPath) && FileUtils.checkExist(userPhotoPicPath);
    }

    @Override
    public void uploadOperatorPhoto(String url, final String filePath) {
        SummitOperatorPhotoRequest request = new SummitOperatorPhotoRequest(url, filePath);
        ApiManager.get().uploadOperatorPhoto(request, new UploadHttpCallback() {
            @Override
            public void onUpload(long currentNum, long totalNum, boolean done) {

            }

            @Override
            public void execute(final ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // delete the local photo once it has been uploaded
                    DefaultThreadPools.get().runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteFile(filePath);
                        }
                    });
                    // mView can be null once the view is detached; the result is then dropped
                    // silently.
                    if (mView != null) mView.uploadOperatorPhotoSuccess(responseData);

                } else {
                    if (mView != null) mView.uploadOperatorPhotoFail(responseData);
                }
            }
        });
    }

}
