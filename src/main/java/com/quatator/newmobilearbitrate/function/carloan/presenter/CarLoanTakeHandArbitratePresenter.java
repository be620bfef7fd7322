/*
 * Declares the contract for the handwritten arbitration step: the Model checks for and loads a
 * photo named by a String and submits the signed file for a case person. The View shows the photo,
 * reports the upload result and navigates.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanTakeHandArbitratePresenter {

    public interface View extends BaseRequestView {

        void showHandArbitrate();

        boolean checkArbitratePetitionExist(String string);

        void summitHandArbitrateZipFail(ResponseData responseData);

        void summitHandArbitrateZipSuccess(ResponseData responseData);

        void gotoCasePeopleList();

        void gotoTakeHandArbitratePhoto();

    }

    public interface Model extends BaseModel<View> {

        /**
         * Unlike the petition and refund contracts, the existence check and the loader here take a
         * String argument, so the caller's String decides which photo is checked and loaded.
         */
        boolean isExistHandArbitratePath(String string);

        Bitmap getHandArbitratePicture(String string);

        //申请人提交签字后的手写仲裁
        void summitHandArbitrate(String casePeopleId,String fileName);
    }
}
