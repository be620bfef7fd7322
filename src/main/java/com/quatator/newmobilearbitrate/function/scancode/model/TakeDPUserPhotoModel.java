/*
 * Gives file paths for numbered P and D user photos inside the scan-code photo folder supplied by
 * the base class, and uploads a list of such files to a scanned URL. After a successful upload the
 * whole folder is deleted on a pool thread. The view is told of success at once and does not wait
 * for that deletion. On failure the photos are left on disk.
 */
package com.quatator.newmobilearbitrate.function.scancode.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitDPPhotoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetScanCodeBaseModel;
import com.quatator.newmobilearbitrate.function.scancode.presenter.TakeDPUserPhotoPresenter;

import java.util.List;

public class TakeDPUserPhotoModel extends GetScanCodeBaseModel<TakeDPUserPhotoPresenter.View> implements TakeDPUserPhotoPresenter.Model {

    @Override
    public String getPUserPhotoPicturePath(int index) {
        // The directory path is joined directly to 'p' and the index, for example index 2 gives
        // '<dir>p2.jpg'. This relies on the directory path ending in a separator.
        return getScanCodePhotoDirPath() + "p" + index + ".jpg";
    }

    @Override
    public String getDUserPhotoPicturePath(int index) {
        // Uses the same scheme with 'd', so a P photo and a D photo with the same index never
        // share a file.
        return getScanCodePhotoDirPath() + "d" + index + ".jpg";
    }

    @Override
    public void uploadDPPhoto(String url, List<String> filePaths) {
        ApiManager.get().uploadDPPhoto(new SummitDPPhotoRequest(url, filePaths),new HttpCallback<ResponseData>() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    // Deletion runs on a background pool thread. uploadSuccess below may fire
                    // while the files still exist.
                    DefaultThreadPools.get().runOnThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(getScanCodePhotoDirPath());
                        }
                    });
                    if (mView != null) {
                        mView.uploadSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.uploadFailed(response);
                    }
                }

            }
        });
    }
}
