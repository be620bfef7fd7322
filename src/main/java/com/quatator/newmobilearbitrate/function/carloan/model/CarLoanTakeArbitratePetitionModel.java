/*
 * Reads the locally saved arbitration petition picture, whose path comes from GetCarLoanBaseModel.
 * It either returns the picture as a Bitmap or reports whether the file is there, and it neither
 * downloads nor writes anything.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeArbitratePetitionPresenter;

/**
 * 提交仲裁申请书Model
 */
public class CarLoanTakeArbitratePetitionModel extends GetCarLoanBaseModel<CarLoanTakeArbitratePetitionPresenter.View> implements CarLoanTakeArbitratePetitionPresenter.Model {
    //获取仲裁申请书
    @Override
    public Bitmap getCarLoanArbitratePetitionPhoto() {
        Bitmap ret = null;
        String path = getCarLoanArbitratePetitionPicturePath();
        boolean isExistArbitratePetitionPicture = FileUtils.checkExist(path);
        // A missing file gives null. BitmapFactory.decodeFile also returns null when the file
        // cannot be decoded, so callers get null in both cases.
        if (isExistArbitratePetitionPicture) {
            //获取本地仲裁申请书
            ret = BitmapFactory.decodeFile(path);
        }
        return ret;
    }

    //仲裁申请书路径判断
    @Override
    public boolean isExistArbitratePetitionPath() {
        boolean ret = false;
        String path = getCarLoanArbitratePetitionPicturePath();
        // A null or empty path is answered with false before the file system is checked.
        if (!StringUtils.strictNullOrEmpty(path)) {
            boolean isExistArbitratePetitionPicture = FileUtils.checkExist(path);
            if (isExistArbitratePetitionPicture) {
                ret = true;
            }
        }
        return ret;
    }
}
