/*
 * Declares a contract for a hand-arbitrate photo: the Model loads it as a Bitmap and checks its
 * path by confirm id, and it submits a zip. The View receives the submission outcome as
 * ResponseData.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmTakeHandArbitratePresenter {
    public interface Model extends BaseModel<View> {
        Bitmap getHandArbitratePicture(String confirmId);

        boolean isExistHandArbitratePath(String confirmId);

        /**
         * Takes the confirm id first and the zip path second.
         */
        void summitHandArbitrate(String confirm_id,String zip_path);
    }

    public interface View extends BaseRequestView {
        void gotoTakeHandArbitratePhoto();

        void showHandArbitrate();

        boolean checkArbitratePetitionExist(String confirmId);

        void summitHandArbitrateZipSuccess(ResponseData data);

        void summitHandArbitrateZipFail(ResponseData data);

        void gotoCasePeopleList();

    }
}
