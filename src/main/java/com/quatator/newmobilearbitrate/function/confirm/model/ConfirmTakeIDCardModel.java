/*
 * Serves the ID card front and back photos of a case party for display, and asks the server to
 * read ID card details from a picture. Photo paths come from GetConfirmBaseModel helpers keyed by
 * SummitCasePeopleInfo. The lookup result reaches the view through onGetIDCardSuccess or
 * onGetIDCardFail.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetIDCardInfoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmTakeIDCardPresenter;

public class ConfirmTakeIDCardModel extends GetConfirmBaseModel<ConfirmTakeIDCardPresenter.View>
        implements ConfirmTakeIDCardPresenter.Model {

    @Override
    public Bitmap getIDCardFrontPicture(SummitCasePeopleInfo info) {
        String filePath = getConfirmIDCardFrontPicturePath(info);
        boolean exist = FileUtils.checkExist(filePath);
        // Returns null when the file is missing or when BitmapFactory.decodeFile cannot decode it,
        // so callers must check before display.
        return exist ? BitmapFactory.decodeFile(filePath) : null;
    }

    @Override
    public boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo info) {
        String path = getConfirmIDCardFrontPicturePath(info);
        // Unlike the getter, this rejects a null or empty path before checking the file system;
        // the back-side pair below follows the same rules.
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }

    @Override
    public Bitmap getIDCardBackPicture(SummitCasePeopleInfo info) {
        String filePath = getConfirmIDCardBackPicturePath(info);
        boolean exist = FileUtils.checkExist(filePath);
        return exist ? BitmapFactory.decodeFile(filePath) : null;
    }

    @Override
    public boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo info) {
        String path = getConfirmIDCardBackPicturePath(info);
        return !StringUtils.strictNullOrEmpty(path) && FileUtils.checkExist(path);
    }

    @Override
    public void getIDCardInfoFromNet(String applyID, String picPath) {
        // The literal confirm is passed as the first request field, alongside the apply id and the
        // picture path.
        GetIDCardInfoRequest request = new GetIDCardInfoRequest("confirm", applyID, picPath);
        // Upload progress is ignored; only the final response is acted on.
        ApiManager.get().getIDCardInfo(request, new UploadHttpCallback() {
            @Override
            public void onUpload(long upload, long total, boolean complete) {

            }

            @Override
            public void execute(ResponseData responseData) {
                // The operation flag alone chooses between the success and failure callbacks, and
                // the full response goes to the view either way; nothing is reported if the view
                // is gone.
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
