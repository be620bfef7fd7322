/*
 * Loads the single cached refund-proof photo as a bitmap and checks whether it exists. The path
 * comes from the base model and takes no case argument.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeRefundProtocolPresenter;

/**
 * <p>描述：退款凭证拍摄数据实现类</p>
 */
public class CarLoanTakeRefundProtocolModel
        extends GetCarLoanBaseModel<CarLoanTakeRefundProtocolPresenter.View>
        implements CarLoanTakeRefundProtocolPresenter.Model {

    /**
     * Null when the file is missing; otherwise a full-size decode, which is itself null if the
     * file cannot be decoded.
     */
    @Override
    public Bitmap getRefundProtocolPhoto() {
        String path = getCarLoanRefundProtocolPicturePath();
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if(isExist) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * False for a null or empty path; otherwise whether the file exists.
     */
    @Override
    public boolean isExistRefundProtocolPath() {
        String path = getCarLoanRefundProtocolPicturePath();
        boolean isExist = false;
        if(!StringUtils.strictNullOrEmpty(path)) {
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }
}
