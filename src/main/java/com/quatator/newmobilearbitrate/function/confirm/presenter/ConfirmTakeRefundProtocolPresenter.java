/*
 * Declares a refund protocol photo contract: the Model returns the photo as a Bitmap and reports
 * whether its path exists, and the View shows it, checks it and navigates onward.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmTakeRefundProtocolPresenter {

    public interface Model extends BaseModel<View> {

        Bitmap getRefundProtocolPhoto();

        boolean isExistRefundProtocolPath();
    }


    public interface View extends BaseRequestView {
        void gotoTakeRefundProtocolPhotoActivity();

        void showRefundProtocolPhoto();

        void gotoTakeArbitrateProcedureDeclarationBookActivity();

        boolean checkRefundProtocolExist();

    }
}
