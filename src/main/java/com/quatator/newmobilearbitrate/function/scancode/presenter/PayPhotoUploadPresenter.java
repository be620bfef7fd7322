/*
 * Declares the model and view contract for payment photos. The model maps a photo slot index to a
 * file path, saves an album-chosen picture into a slot and uploads the list of paths. The view
 * picks an album photo for a slot and receives save and upload results.
 */
package com.quatator.newmobilearbitrate.function.scancode.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import java.util.List;

public class PayPhotoUploadPresenter {
    public interface Model extends BaseModel<View> {
        String getPayPhotoPicturePath(int index);

        void uploadPayPhoto(String author, List<String> picturePath);

        void saveAlbumSelectPhoto(int payPhotoIndex, String picturePath);
    }

    public interface View extends BaseRequestView {
        void uploadSuccess(ResponseData responseData);

        void uploadFailed(ResponseData responseData);

        void selectPayPhotoFromAlbum(int payPhotoIndex);

        void saveSuccess(String picturePath);

        void saveFail(String picturePath);
    }
}
