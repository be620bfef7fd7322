/*
 * Declares the contract for photographing the two pages of the agreement. The View opens a capture
 * screen for each page, shows each cached photo, checks that they exist and then moves on to the
 * hand-held agreement step. The Model only reads the locally cached pictures and their paths.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * @filename: 拍摄解除协议照片的Presenter类
 */

public class ArbitrateTakeProtocolBookPresenter {
    public interface View extends BaseRequestView{

        void gotoTakeProtocolBookOneActivity();

        void gotoTakeProtocolBookTwoActivity();

        boolean checkPictureExist();

        void showProtocolBookOnePhoto();

        void showProtocolBookTwoPhoto();

        /**
         * Moves on to the next step, the hand-held agreement photo screen.
         */
        void gotoArbitrateTakeHandArbitrateActivity();
    }

    public interface Model extends BaseModel<View>{

        Bitmap getArbitrateProtocolBookOnePicture();

        Bitmap getArbitrateProtocolBookTwoPicture();

        boolean isExistProtocolBookOnePicturePath();

        boolean isExistProtocolBookTwoPicturePath();
    }

}
