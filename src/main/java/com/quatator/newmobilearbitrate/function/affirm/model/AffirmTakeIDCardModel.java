/*
 * Gives the affirm ID-card step the cached front and back photos of a case person, and asks the
 * server for ID-card info for a given photo path. Paths come from base-model helpers keyed by the
 * SummitCasePeopleInfo. The getters return a decoded Bitmap or null, and the isExist checks guard
 * against empty paths. getIDCardInfoFromNet passes its result to the view when one is attached.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetIDCardInfoRequest;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeIDCardPresenter;

public class AffirmTakeIDCardModel extends GetAffirmBaseModel<AffirmTakeIDCardPresenter.View> implements AffirmTakeIDCardPresenter.Model {
    @Override
    public Bitmap getIDCardFrontPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        //读取本地图片
        String add_check_idCardFrontPicturePath = getAffirmIDCardFrontPicturePath(summitCasePeopleInfo);
        // A missing file gives null rather than an exception. decodeFile can also return null for
        // an unreadable image, so callers must null-check either way.
        boolean checkExist = FileUtils.checkExist(add_check_idCardFrontPicturePath);
        if (checkExist) {
            return BitmapFactory.decodeFile(add_check_idCardFrontPicturePath);
        } else {
            return null;
        }
    }

    @Override
    public boolean isExistIDCardFrontPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String add_check_idCardFrontPicturePath = getAffirmIDCardFrontPicturePath(summitCasePeopleInfo);
        // A null or empty path returns false without a file-system check.
        if (!StringUtils.strictNullOrEmpty(add_check_idCardFrontPicturePath)) {
            return FileUtils.checkExist(add_check_idCardFrontPicturePath);
        }
        return false;
    }

    @Override
    public Bitmap getIDCardBackPicture(SummitCasePeopleInfo summitCasePeopleInfo) {
        //读取本地图片
        String add_check_idCardBackPicturePath = getAffirmIDCardBackPicturePath(summitCasePeopleInfo);
        // Same null-on-missing rule as the front photo, using the back path.
        boolean checkExist = FileUtils.checkExist(add_check_idCardBackPicturePath);
        if (checkExist) {
            return BitmapFactory.decodeFile(add_check_idCardBackPicturePath);
        } else {
            return null;
        }
    }

    @Override
    public boolean isExistIDCardBackPicturePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String add_check_idCardBackPicturePath = getAffirmIDCardBackPicturePath(summitCasePeopleInfo);
        if (!StringUtils.strictNullOrEmpty(add_check_idCardBackPicturePath)) {
            return FileUtils.checkExist(add_check_idCardBackPicturePath);
        }
        return false;
    }

    @Override
    public void getIDCardInfoFromNet(String applyID, String picPath) {
        // The literal "moveConfirm" is passed unchanged as the first request argument, together
        // with the apply id and the photo path.
        GetIDCardInfoRequest getIDCardInfoRequest = new GetIDCardInfoRequest("moveConfirm", applyID, picPath);
        ApiManager.get().getIDCardInfo(getIDCardInfoRequest, new UploadHttpCallback() {
            // Upload progress is not passed to the view.
            @Override
            public void onUpload(long writtenLength, long fileLength, boolean isEnd) {

            }

            @Override
            public void execute(ResponseData responseData) {
                // Success and failure each go to their own view callback with the raw response.
                // Nothing is forwarded when mView is null, and the callback is called directly
                // rather than posted to the UI handler.
                if (responseData.isOperationSuccessful()){
                    if (mView!=null){
                        mView.onGetIDCardSuccess(responseData);
                    }
                }else {
                    if (mView!=null){
                        mView.onGetIDCardFail(responseData);
                    }

                }
            }
        });
    }
}
