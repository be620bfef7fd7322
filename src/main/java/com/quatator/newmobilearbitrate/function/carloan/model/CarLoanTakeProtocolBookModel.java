/*
 * Loads the two cached pages of the protocol-book photo for a case party as bitmaps and checks
 * whether each exists. Both pages take their paths from the base model, keyed by the
 * SummitCasePeopleInfo. No network or write step happens here.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeProtocolBookPresenter;

/**
 * Model层：拍摄协议书
 */

public class CarLoanTakeProtocolBookModel
        extends GetCarLoanBaseModel<CarLoanTakeProtocolBookPresenter.View>
        implements CarLoanTakeProtocolBookPresenter.Model {
    /**
     * Returns null when the first page file is missing; otherwise decodes it at full size.
     * BitmapFactory yields null for a file it cannot decode.
     */
    @Override
    public Bitmap getCarLoanProtocolBookOnePicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo);
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if(isExist) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * A null or empty path gives false without checking the file system.
     */
    @Override
    public boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo);
        boolean isExist = false;
        if(!StringUtils.strictNullOrEmpty(path)) {
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }

    /**
     * Mirrors the first page, using the second page path.
     */
    @Override
    public Bitmap getCarLoanProtocolBookTwoPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo);
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if(isExist) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * Uses the same null-or-empty guard as the first page.
     */
    @Override
    public boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo);
        boolean isExist = false;
        if(!StringUtils.strictNullOrEmpty(path)) {
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }
}
