/*
 * Reads the two cached protocol-book photos of a case person for the affirm flow, each as a Bitmap
 * or null, and reports whether each exists. Paths come from base-model helpers keyed by
 * SummitCasePeopleInfo, and the "One" and "Two" methods mirror each other.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeProtocolBookPresenter;

public class AffirmTakeProtocolBookModel extends GetAffirmBaseModel<AffirmTakeProtocolBookPresenter.View> implements AffirmTakeProtocolBookPresenter.Model {
    @Override
    public Bitmap getAffirmProtocolBookOnePicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String affirmProtocolBookPicturePath = getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo);
        // A missing file gives null, and BitmapFactory.decodeFile also returns null for a file it
        // cannot decode.
        boolean checkExist = FileUtils.checkExist(affirmProtocolBookPicturePath);
        if (checkExist){
            return BitmapFactory.decodeFile(affirmProtocolBookPicturePath);
        }else {
            return null;
        }

    }

    @Override
    public boolean isExistProtocolBookOnePicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String affirmProtocolBookPicturePath = getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo);
        // A null or empty path counts as absent before the disk is checked, so this is the check
        // to run before the getter.
        if (!StringUtils.strictNullOrEmpty(affirmProtocolBookPicturePath)){
            return FileUtils.checkExist(affirmProtocolBookPicturePath);
        }
        return false;
    }

    @Override
    public Bitmap getAffirmProtocolBookTwoPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String affirmProtocolBookPicturePath = getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo);
        // Same rules as the first picture, using the second path.
        boolean checkExist = FileUtils.checkExist(affirmProtocolBookPicturePath);
        if (checkExist){
            return BitmapFactory.decodeFile(affirmProtocolBookPicturePath);
        }else {
            return null;
        }
    }

    @Override
    public boolean isExistProtocolBookTwoPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String affirmProtocolBookPicturePath = getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo);
        if (!StringUtils.strictNullOrEmpty(affirmProtocolBookPicturePath)){
            return FileUtils.checkExist(affirmProtocolBookPicturePath);
        }
        return false;
    }
}
