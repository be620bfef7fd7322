/*
 * Mirrors the petition contract for the refund protocol. The Model has a no-argument existence
 * check and Bitmap load, and the View shows the photo and navigates to the photo or ID-card
 * screens.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmTakeRefundProtocolPresenter {
    public interface Model extends BaseModel<View> {
        boolean isExistRefundProtocolPath();
        Bitmap getRefundProtocolPhoto();
    }

    public interface View extends BaseRequestView {
        void gotoTakeIDCardActivity();
        void gotoTakeRefundProtocolPhotoActivity();
        void showRefundProtocolPhoto();

        boolean checkRefundProtocolExist();
    }
}
