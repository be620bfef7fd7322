/*
 * Base contract for the photo-check step: the model uploads a face image and an ID-card image by
 * path, and the view receives the server response through either a success or a fail method.
 */
package com.quatator.newmobilearbitrate.check.base.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CheckUserPhotoBasePresenter {
    public interface Model<V extends View> extends BaseModel<V> {
        void checkUserPhoto(String itemName, String faceImagePath, String idCardImagePath);
    }

    public interface View extends BaseRequestView {
        void checkUserPhotoSuccess(ResponseData responseData);

        void checkUserPhotoFail(ResponseData responseData);
    }
}
