/*
 * Declares the contract for photographing the arbitration petition: the Model reports whether a
 * stored photo path exists and loads the photo as a Bitmap. The View has a matching existence
 * check, a display method and two navigation targets.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanTakeArbitratePetitionPresenter {

    public interface View extends BaseRequestView {

        void gotoTakeRefundProtocolActivity();

        void gotoTakeArbitratePetitionPhotoActivity();

        void showArbitratePetitionPhoto();

        boolean checkArbitratePetitionExist();

    }

    public interface Model extends BaseModel<View> {

        boolean isExistArbitratePetitionPath();

        Bitmap getCarLoanArbitratePetitionPhoto();
    }
}
