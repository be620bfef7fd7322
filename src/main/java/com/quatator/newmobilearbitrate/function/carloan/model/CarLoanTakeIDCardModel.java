/*
 * Loads the cached front and back ID card photos of a case party as bitmaps and checks whether
 * they exist. It also asks the server to read ID card details from the front photo. Photo paths
 * come from the base model, keyed by the SummitCasePeopleInfo, and the network result goes to the
 * view's success or fail callback.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetCarLoanIDCardInfoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeIDCardPresenter;

public class CarLoanTakeIDCardModel
        extends GetCarLoanBaseModel<CarLoanTakeIDCardPresenter.View>
        implements CarLoanTakeIDCardPresenter.Model {

    /**
     * Returns null when the front photo is missing; otherwise decodes it at full size, which
     * itself yields null if the file cannot be decoded.
     */
    @Override
    public Bitmap getIDCardFrontPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo);
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if (isExist) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    /**
     * A null or empty path gives false before any file-system check.
     */
    @Override
    public boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo);
        boolean isExist = false;
        if (!StringUtils.strictNullOrEmpty(path)) {
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }

    /**
     * Follows the same steps as the front photo, using the back photo path.
     */
    @Override
    public Bitmap getIDCardBackPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanIDCardBackPicturePath(summitCasePeopleInfo);
        Bitmap bitmap = null;
        boolean isExist = FileUtils.checkExist(path);
        if (isExist) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        return bitmap;
    }

    @Override
    public boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String path = getCarLoanIDCardBackPicturePath(summitCasePeopleInfo);
        boolean isExist = false;
        if (!StringUtils.strictNullOrEmpty(path)) {
            isExist = FileUtils.checkExist(path);
        }
        return isExist;
    }

    /**
     * Sends the apply ID and front photo path in an upload request with a fixed first argument,
     * and ignores progress callbacks. The view is called directly from the HTTP callback, and only
     * when mView is still set.
     */
    @Override
    public void getIDCardInfoFromNet(String applyID, String IDCardFrontPicturePath) {
        ApiManager.get().getCarLoanIDCardInfo(new GetCarLoanIDCardInfoRequest("carConfirm", applyID, IDCardFrontPicturePath),
                new UploadHttpCallback() {
                    @Override
                    public void onUpload(long current, long total, boolean done) {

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
