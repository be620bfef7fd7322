/*
 * Gives the petition screen access to the petition photo stored at the path supplied by
 * GetConfirmBaseModel. It can load the image or only check whether the file exists.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeArbitratePetitionPresenter;

public class ConfirmTakeArbitratePetitionModel extends GetConfirmBaseModel<ConfirmTakeArbitratePetitionPresenter.View> implements ConfirmTakeArbitratePetitionPresenter.Model
{
    @Override
    public Bitmap getArbitratePetitionPhoto()
    {
        String filePath = getConfirmArbitratePetitionPicturePath();

        boolean exist = FileUtils.checkExist(filePath);

        // A missing file returns null. decodeFile also returns null when the file cannot be
        // decoded, so null covers both cases.
        if(!exist)
        {
            return null;
        }
        else
        {
            return BitmapFactory.decodeFile(filePath);
        }
    }

    @Override
    public boolean isExistArbitratePetitionPath()
    {
        String filePath = getConfirmArbitratePetitionPicturePath();

        // A null or empty path returns false without touching the file system.
        if(!StringUtils.strictNullOrEmpty(filePath))
        {
            return FileUtils.checkExist(filePath);
        }
        else
        {
            return false;
        }
    }
}
