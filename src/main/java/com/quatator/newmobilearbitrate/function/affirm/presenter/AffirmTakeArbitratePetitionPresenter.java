/*
 * The Model reports whether a stored petition photo exists and returns it as a Bitmap. The View
 * can check existence, show the photo, and move to the photo or refund-protocol screens. Neither
 * Model method takes an argument, so the implementation decides where the photo is.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmTakeArbitratePetitionPresenter {
    public interface Model extends BaseModel<View> {
        boolean isExistArbitratePetitionPath();
        Bitmap getArbitratePetitionPhoto();
    }

    public interface View extends BaseRequestView {
        void gotoTakeRefundProtocolActivity();
        void gotoTakeArbitratePetitionPhotoActivity();
        void showArbitratePetitionPhoto();
        boolean checkArbitratePetitionExist();
    }

}
