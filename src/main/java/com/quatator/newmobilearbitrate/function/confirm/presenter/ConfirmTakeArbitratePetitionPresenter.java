/*
 * Declares a contract for photographing an arbitrate petition: the Model returns the photo as a
 * Bitmap and says whether its path exists, and the View shows it, checks it and navigates.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmTakeArbitratePetitionPresenter {
    public interface Model extends BaseModel<View> {
        Bitmap getArbitratePetitionPhoto();

        boolean isExistArbitratePetitionPath();
    }

    public interface View extends BaseRequestView {
        void gotoTakeArbitratePetitionPhotoActivity();

        void gotoTakeRefundProtocolActivity();

        void showArbitratePetitionPhoto();

        boolean checkArbitratePetitionExist();
    }
}
