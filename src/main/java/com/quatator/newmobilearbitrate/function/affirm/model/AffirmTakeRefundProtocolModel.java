/*
 * Loads the single cached refund-protocol photo and reports whether it exists. Unlike the other
 * photo models here, its path helper takes no argument.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeRefundProtocolPresenter;

public class AffirmTakeRefundProtocolModel extends GetAffirmBaseModel<AffirmTakeRefundProtocolPresenter.View> implements AffirmTakeRefundProtocolPresenter.Model {
    @Override
    public Bitmap getRefundProtocolPhoto() {
        String affirmRefundProtocolPicturePath = getAffirmRefundProtocolPicturePath();
        boolean checkExist = FileUtils.checkExist(affirmRefundProtocolPicturePath);
        // Null when the file is missing or cannot be decoded.
        if (checkExist){
            return BitmapFactory.decodeFile(affirmRefundProtocolPicturePath);
        }else {
            return null;
        }
    }

    @Override
    public boolean isExistRefundProtocolPath() {
        String affirmRefundProtocolPicturePath = getAffirmRefundProtocolPicturePath();
        // A null or empty path counts as absent without a disk check.
        if (!StringUtils.strictNullOrEmpty(affirmRefundProtocolPicturePath)){
            return FileUtils.checkExist(affirmRefundProtocolPicturePath);
        }
        return false;
    }
}
