/*
 * Declares the contract for the photo of the signer holding the arbitration agreement. The View
 * extends the shared user-photo check View. The Model works only on the locally cached picture: it
 * can check whether the path is set, load it as a Bitmap or clear it.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckUserPhotoBasePresenter;

/**
 * @filename: 仲裁拍摄本人手持仲裁协议照片的Presenter类
 */

public class ArbitrateTakeHandArbitratePresenter {
    public interface View extends CheckUserPhotoBasePresenter.View{
        void gotoTakeHandArbitratePhoto();

        /**
         * 展示手持仲裁协议图片
         */
        void showHandArbitrate();
    }

    public interface Model extends BaseModel<View>{

        void clearArbitrateHandArbitratePicturePath();

        /**
         * Answers whether a cached picture path is set, so a caller can check before calling
         * getHandArbitratePicture.
         */
        boolean isArbitrateHandArbitratePicturePath();

        Bitmap getHandArbitratePicture();
    }

}
