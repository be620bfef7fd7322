/*
 * Loads the refund protocol photo and reports whether it exists, using one path from
 * GetConfirmBaseModel that takes no record key.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeRefundProtocolPresenter;

public class ConfirmTakeRefundProtocolModel extends GetConfirmBaseModel<ConfirmTakeRefundProtocolPresenter.View>
        implements ConfirmTakeRefundProtocolPresenter.Model {

    @Override
    public Bitmap getRefundProtocolPhoto() {
        String refundProtocolPicturePath = getConfirmRefundProtocolPicturePath();
        boolean exist = FileUtils.checkExist(refundProtocolPicturePath);
        // Returns null for a missing file or for one that BitmapFactory.decodeFile cannot decode.
        return exist ? BitmapFactory.decodeFile(refundProtocolPicturePath) : null;
    }

    @Override
    public boolean isExistRefundProtocolPath() {
        String path = getConfirmRefundProtocolPicturePath();
        // A null or empty path counts as absent before the file system is checked.
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }
}
