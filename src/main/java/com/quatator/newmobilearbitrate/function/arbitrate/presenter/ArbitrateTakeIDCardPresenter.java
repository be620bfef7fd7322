/*
 * Declares the ID-card capture contract. The View moves to the front-photo and back-photo screens,
 * shows each cached photo and checks that both exist. The Model reports whether each cached path
 * exists and loads each as a Bitmap. Once both photos exist, getIDCardInfoFromNet sends the two
 * paths, and the reply comes back through onGetIDCardSuccess or onGetIDCardFail.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * @filename: 拍摄身份证信息的Presenter类
 */

public class ArbitrateTakeIDCardPresenter {
    public interface View extends BaseRequestView{

        /**
         * 转到拍摄正面照片页面
         */
        void gotoTakeIDCardFrontPhotoActivity();

        /**
         * 转到拍摄反面照片页面
         */
        void gotoTakeIDCardBackPhotoActivity();

        /**
         * 图片是否存在
         *
         * @return
         */
        boolean checkPictureExist();

        /**
         * 展示正面照片
         */
        void showIDCardFrontPhoto();

        /**
         * 展示反面照片
         */
        void showIDCardBackPhoto();

        /**
         * 转到填写用户信息页面
         */
        void gotoInputUserInfoActivity();

        /**
         * 成功获取用户的信息
         * @param data
         */
        void onGetIDCardSuccess(ResponseData data);

        /**
         * 获取用户信息失败
         * @param data
         */
        void onGetIDCardFail(ResponseData data);

    }

    public interface Model extends BaseModel<View>{
        /**
         * 判断正面照片是否存在
         *
         * @return
         */
        boolean isExistIDCardFrontPicturePath();

        /**
         * 判断反面照片是否存在
         *
         * @return
         */
        boolean isExistIDCardBackPicturePath();

        /**
         * 获取本地缓存的正面图片
         *
         * @return
         */
        Bitmap getIDCardFrontPicture();

        /**
         * 获取本地缓存的反面图片！
         *
         * @return
         */
        Bitmap getIDCardBackPicture();

        /**
         * Takes the front photo path first and the back photo path second, and answers through the
         * View's onGetIDCard callbacks.
         */
        void getIDCardInfoFromNet(String positivePath, String eversePath);
    }
}
