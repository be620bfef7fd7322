/*
 * Declares a contract for photographing a procedure declaration book: the Model returns its photo
 * as a Bitmap and reports whether the path exists, neither taking arguments, and the View shows
 * it, checks it and navigates.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmTakeArbitrateProcedureDeclarationBookPresenter {

    public interface Model extends BaseModel<View> {
        Bitmap getArbitrateProcedureDeclarationBookPhoto();

        boolean isExistArbitrateProcedureDeclarationBookPath();
    }

    public interface View extends BaseRequestView {
        void gotoTakeArbitrateProcedureDeclarationBookPhotoActivity();

        void showArbitrateProcedureDeclarationBookPhoto();

        void gotoTakeIDCardActivity();

        boolean checkArbitrateProcedureDeclarationBookExist();

    }
}
