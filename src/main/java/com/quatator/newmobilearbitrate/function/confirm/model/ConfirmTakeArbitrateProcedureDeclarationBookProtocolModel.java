/*
 * Gives the procedure-declaration screen the declaration photo stored at the path from
 * GetConfirmBaseModel. One method decodes it into a Bitmap, and the other reports whether the file
 * is there.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeArbitrateProcedureDeclarationBookPresenter;

public class ConfirmTakeArbitrateProcedureDeclarationBookProtocolModel extends GetConfirmBaseModel<ConfirmTakeArbitrateProcedureDeclarationBookPresenter.View> implements ConfirmTakeArbitrateProcedureDeclarationBookPresenter.Model
{

    @Override
    public Bitmap getArbitrateProcedureDeclarationBookPhoto()
    {
        String filePath = getConfirmArbitrateProcedureDeclarationBookPicturePath();

        boolean exist = FileUtils.checkExist(filePath);

        // When the file is absent the method returns null without decoding. decodeFile can also
        // return null for a file it cannot read as an image.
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
    public boolean isExistArbitrateProcedureDeclarationBookPath()
    {
        String filePath = getConfirmArbitrateProcedureDeclarationBookPicturePath();

        // A null or empty path is reported as missing before any existence check is made.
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
