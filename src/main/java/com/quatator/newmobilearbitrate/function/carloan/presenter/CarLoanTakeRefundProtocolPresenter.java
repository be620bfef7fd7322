/*
 * Declares the contract for photographing the refund agreement: the Model reports whether its path
 * exists and loads the Bitmap, both without arguments. The View shows the photo, checks that it
 * exists and can move on to the ID card step.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanTakeRefundProtocolPresenter {

    public interface View extends BaseRequestView {

        void showRefundProtocolPhoto();

        void gotoTakeRefundProtocolPhotoActivity();

        boolean checkRefundProtocolExist();

        void gotoTakeIDCardActivity();
    }

    public interface Model extends BaseModel<View> {

        Bitmap getRefundProtocolPhoto();

        boolean isExistRefundProtocolPath();
    }
}
