/*
 * Declares the contract for the screen that collects P and D user photos. The model returns the
 * file path for each numbered slot of either kind and uploads a list of files to a URL. The view
 * opens the capture screen for a chosen slot and receives the upload result.
 */
package com.quatator.newmobilearbitrate.function.scancode.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import java.util.List;

public class TakeDPUserPhotoPresenter {

    public interface Model extends BaseModel<View> {
        String getPUserPhotoPicturePath(int pos);

        String getDUserPhotoPicturePath(int pos);

        void uploadDPPhoto(String url, List<String> list);
    }

    public interface View extends BaseRequestView {
        void gotoTakePUserPhotoActivity(int selectPUserPhotoPosition);

        void uploadSuccess(ResponseData response);

        void uploadFailed(ResponseData response);

        void gotoTakeDUserPhotoActivity(int selectDUserPhotoPosition);
    }
}
