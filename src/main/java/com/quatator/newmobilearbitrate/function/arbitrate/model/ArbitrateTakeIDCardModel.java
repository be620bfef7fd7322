/*
 * Gives the ID-card capture screen access to the stored front and back ID photos, and sends a
 * photo to the server to read the card's details. Front and back each have a pair of methods. One
 * decodes the file into a Bitmap, and the other checks that a non-empty path points to an existing
 * file. Both take their paths from the base model. getIDCardInfoFromNet uploads the picture and
 * sends the reply to the success or fail view callback.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetIDCardInfoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateTakeIDCardPresenter;

public class ArbitrateTakeIDCardModel extends GetArbitrateBaseModel<ArbitrateTakeIDCardPresenter.View> implements ArbitrateTakeIDCardPresenter.Model {

    @Override
    public Bitmap getIDCardFrontPicture() {
        String idCardFrontPicturePath = getArbitrateIDCardFrontPicturePath();

        // Unlike isExistIDCardFrontPicturePath, this checks only that the file exists, with no
        // empty-path test first; it returns null when there is no file.
        if (FileUtils.checkExist(idCardFrontPicturePath)) {
            return BitmapFactory.decodeFile(idCardFrontPicturePath);
        }
        return null;
    }

    @Override
    public boolean isExistIDCardFrontPicturePath() {
        String idCardFrontPicturePath = getArbitrateIDCardFrontPicturePath();
        return !StringUtils.strictNullOrEmpty(idCardFrontPicturePath) && FileUtils.checkExist(idCardFrontPicturePath);
    }

    @Override
    public Bitmap getIDCardBackPicture() {
        String idCardBackPicturePath = getArbitrateIDCardBackPicturePath();

        // Same pattern as the front photo: the file is decoded synchronously on the calling
        // thread, and null means there is no file at the back-photo path.
        if (FileUtils.checkExist(idCardBackPicturePath)) {
            return BitmapFactory.decodeFile(idCardBackPicturePath);
        }
        return null;
    }

    @Override
    public boolean isExistIDCardBackPicturePath() {
        String idCardBackPicturePath = getArbitrateIDCardBackPicturePath();
        return !StringUtils.strictNullOrEmpty(idCardBackPicturePath) && FileUtils.checkExist(idCardBackPicturePath);
    }

    @Override
    public void getIDCardInfoFromNet(String applyId, String picPath) {
        // picPath goes into the request with applyId and the fixed value "moveDecision", the same
        // first argument the voice-code request uses; upload progress is ignored.
        ApiManager.get().getIDCardInfo(new GetIDCardInfoRequest("moveDecision",applyId, picPath), new UploadHttpCallback() {
            @Override
            public void onUpload(long total, long current, boolean isUploadComplete) {
                //TODO 进度
            }

            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetIDCardSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetIDCardFail(responseData);
                    }
                }
            }
        });
    }
}
