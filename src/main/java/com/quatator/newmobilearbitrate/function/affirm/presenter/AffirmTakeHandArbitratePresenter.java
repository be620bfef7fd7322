/*
 * Contract for a handwritten arbitration photo. Unlike the petition contract, every Model method
 * takes the file path explicitly, and submission also takes the case id. Submission results come
 * back through a ResponseData success callback and failure callback on the View.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmTakeHandArbitratePresenter {
    public interface Model extends BaseModel<View> {
        boolean isExistHandArbitratePath(String path);
        Bitmap getHandArbitratePicture(String path);
        void summitHandArbitrate(String path, String caseId);
    }

    public interface View extends BaseRequestView {
        void gotoTakeHandArbitratePhoto();
        void gotoCasePeopleList();
        /**
         * Takes the path as an argument, unlike the no-argument check of the same name in the
         * petition contract.
         */
        boolean checkArbitratePetitionExist(String path);
        void showHandArbitrate();
        void summitHandArbitrateZipSuccess(ResponseData responseData);
        void summitHandArbitrateZipFail(ResponseData responseData);
    }

}
