/*
 * Manages the hand-held document photo file for the take-photo screen: it deletes the file,
 * reports whether it exists, and decodes it into a Bitmap. All three methods get the path from
 * getArbitrateHandArbitratePicturePath in the base model, so they act on the same file.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.check.base.model.ArbitrateCheckUserPhotoBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateTakeHandArbitratePresenter;

public class ArbitrateTakeHandArbitratePhotoModel extends ArbitrateCheckUserPhotoBaseModel<ArbitrateTakeHandArbitratePresenter.View> implements ArbitrateTakeHandArbitratePresenter.Model {
    @Override
    public void clearArbitrateHandArbitratePicturePath() {
        String arbitrateHandArbitratePicturePath = getArbitrateHandArbitratePicturePath();
        // Deletion is skipped when the path is null or empty.
        if (!StringUtils.strictNullOrEmpty(arbitrateHandArbitratePicturePath)) {
            FileUtils.deleteFile(arbitrateHandArbitratePicturePath);
        }
    }

    @Override
    public boolean isArbitrateHandArbitratePicturePath() {
        String handArbitratePicturePath = getArbitrateHandArbitratePicturePath();
        // The method returns true only when the path is non-empty and the file exists.
        return !StringUtils.strictNullOrEmpty(handArbitratePicturePath) && FileUtils.checkExist(handArbitratePicturePath);
    }

    @Override
    public Bitmap getHandArbitratePicture() {
        String arbitrateHandArbitratePicturePath = getArbitrateHandArbitratePicturePath();
        if (FileUtils.checkExist(arbitrateHandArbitratePicturePath)) {
            // The decode is synchronous on the calling thread; null is returned when the file is
            // absent.
            return BitmapFactory.decodeFile(arbitrateHandArbitratePicturePath);
        }
        return null;
    }
}
