/*
 * Declares the contract between the add-operator screen and its model. The model uploads an
 * operator photo and checks whether a stored photo exists for a scanned user code. The view shows,
 * previews or retakes that photo and receives the upload outcome as ResponseData.
 */
package com.quatator.newmobilearbitrate.function.scancode.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AddOperatorPresenter {
    public interface Model extends BaseModel<View> {
        void uploadOperatorPhoto(String path, String name);

        boolean isExistUserPhotoPicPath(String scanUserCode);
    }

    public interface View extends BaseRequestView {
        void showUserPhoto();

        void seeUserPhoto();

        void uploadOperatorPhotoSuccess(ResponseData response);

        void uploadOperatorPhotoFail(ResponseData response);

        void gotoTakeOperatorPhoto();
    }
}
