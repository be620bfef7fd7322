/*
 * Reads the petition picture from the path that GetAffirmBaseModel supplies, either as a decoded
 * Bitmap or as a yes/no existence check. Neither method touches the network or the view.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeArbitratePetitionPresenter;

public class AffirmTakeArbitratePetitionModel extends GetAffirmBaseModel<AffirmTakeArbitratePetitionPresenter.View> implements AffirmTakeArbitratePetitionPresenter.Model {
    @Override
    public Bitmap getArbitratePetitionPhoto() {
        // Returns null when the file is missing. BitmapFactory.decodeFile also returns null for a
        // file it cannot decode, so callers must handle null in both cases.
        String arbitratePetitionPicturePath = getAffirmArbitratePetitionPicturePath();
        boolean isExist = FileUtils.checkExist(arbitratePetitionPicturePath);
        if(isExist) {
            return BitmapFactory.decodeFile(arbitratePetitionPicturePath);
        } else {
            return null;
        }
    }

    @Override
    public boolean isExistArbitratePetitionPath() {
        String arbitratePetitionPicturePath = getAffirmArbitratePetitionPicturePath();
        // A null or empty path counts as missing before the file system is asked.
        if(StringUtils.strictNullOrEmpty(arbitratePetitionPicturePath)) {
            return false;
        } else {
            return FileUtils.checkExist(arbitratePetitionPicturePath);
        }
    }
}
