/*
 * Loads the two protocol book page photos of a case party, page one and page two, and reports
 * whether each file exists. Both paths come from GetConfirmBaseModel helpers keyed by
 * SummitCasePeopleInfo.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeProtocolBookPresenter;

public class ConfirmTakeProtocolBookModel extends GetConfirmBaseModel<ConfirmTakeProtocolBookPresenter.View>
        implements ConfirmTakeProtocolBookPresenter.Model {

    @Override
    public Bitmap getConfirmProtocolBookOnePicture(SummitCasePeopleInfo info) {
        String filePath = getConfirmProtocolBookOnePicturePath(info);
        boolean exist = FileUtils.checkExist(filePath);
        // Null when the file is missing or BitmapFactory.decodeFile cannot decode it, so the
        // caller must check before display.
        return exist ? BitmapFactory.decodeFile(filePath) : null;
    }

    @Override
    public boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo info) {
        String path = getConfirmProtocolBookOnePicturePath(info);
        // A null or empty path reads as absent before any disk check; the page two methods below
        // follow the same rules.
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }

    @Override
    public Bitmap getConfirmProtocolBookTwoPicture(SummitCasePeopleInfo info) {
        String filePath = getConfirmProtocolBookTwoPicturePath(info);
        boolean exist = FileUtils.checkExist(filePath);
        return exist ? BitmapFactory.decodeFile(filePath) : null;
    }

    @Override
    public boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo info) {
        String path = getConfirmProtocolBookTwoPicturePath(info);
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }
}
