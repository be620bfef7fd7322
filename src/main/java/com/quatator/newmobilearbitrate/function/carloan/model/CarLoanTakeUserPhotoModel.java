/*
 * Manages a case party's face photo on disk and builds and uploads that party's evidence archive.
 * summitCasePeopleZip first fetches a server timestamp. On a pool thread, it then checks that
 * every required photo exists, writes a signed hash list, and packs the files into nested zips.
 * Only after that does it upload. Outcomes reach the inherited mView through summitResult, which
 * posts them to the UI thread. The methods share no fields beyond the view; they share files in
 * directories resolved by CarLoanFileCacheManager.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.CarLoanFileCacheManager;
import com.quatator.newmobilearbitrate.check.base.model.CarLoanCheckUserPhotoBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;

public class CarLoanTakeUserPhotoModel extends CarLoanCheckUserPhotoBaseModel<CarLoanTakeUserPhotoPresenter.View> implements CarLoanTakeUserPhotoPresenter.Model {

    /**
     * Deletes the face photo only when the file exists, so clearing twice is harmless.
     */
    @Override
    public void clearUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        final String userPhotoPath = getCarLoanUserPicturePath(summitCasePeopleInfo);
        boolean exist = FileUtils.checkExist(userPhotoPath);

        if (exist) {
            FileUtils.deleteFile(userPhotoPath);
        }
    }

    @Override
    public Bitmap getUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        final String userPhotoPath = getCarLoanUserPicturePath(summitCasePeopleInfo);
        boolean exist = FileUtils.checkExist(userPhotoPath);
        // Returns null when no photo file is present; otherwise decodes the whole file at full
        // size.
        return exist ? BitmapFactory.decodeFile(userPhotoPath) : null;
    }

    @Override
    public void summitCasePeopleZip(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath) {
        ApiManager.get().getTimeStamp(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // A successful reply with a null body is still reported as failure through
                // summitResult. A failed reply calls the view directly on the callback's own
                // thread.
                if (responseData.isOperationSuccessful()) {
                    if (responseData.getBody() != null) {
                        GetTimeStampResponse.Bean bean = (GetTimeStampResponse.Bean) responseData.getBody();
                        final String timeStamp = bean.getResult();
                        // The timestamp must be known before packing because it is written into
                        // time.txt inside the archive.
                        summitCasePeopleZipAndTimeStamp(summitCasePeopleInfo, oid, zipPath, timeStamp);
                    } else {
                        summitResult(responseData, false);
                    }
                } else {
                    if (mView != null) {
                        mView.summitCasePeopleZipFail(responseData);
                    }
                }
            }
        });

    }

    private void summitCasePeopleZipAndTimeStamp(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath, final String timeStamp) {
        // Existence checks, hashing, signing and compression are all file work, so they run off
        // the calling thread.
        DefaultThreadPools.get().runOnThread(
                new Command() {
                    @Override
                    public void execute() {
                        //校验
                        String info = checkTakePhotoInfoAndZip(summitCasePeopleInfo, timeStamp);
                        // A non-empty message means a check failed. It is wrapped in a response
                        // object so the view gets the same fail callback as for a server error,
                        // and the upload is skipped.
                        if (!StringUtils.strictNullOrEmpty(info)) {
                            ArbitrateResponseData errorResponse = new ArbitrateResponseData();
                            errorResponse.setMessage(info);
                            summitResult(errorResponse, false);
                        } else {
                            // The request carries the apply id, the oid, the operate type from the
                            // stored user info and the caller's zip path.
                            ApiManager.get().carLoanSummitCasePeopleZip(new CarLoanSummitCasePeopleZipRequest(summitCasePeopleInfo.getApplyId(), oid, getUserInfoFormSp().getOperateType(), zipPath), new UploadHttpCallback() {
                                // Upload progress is ignored; only the final result in execute is
                                // reported.
                                @Override
                                public void onUpload(long current, long total, boolean isDone) {

                                }

                                @Override
                                public void execute(ResponseData responseData) {
                                    if (responseData.isOperationSuccessful()) {
                                        summitResult(responseData, true);
                                    } else {
                                        summitResult(responseData, false);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Hands the result to the UI thread. mView is checked inside the runnable because the view may
     * have detached by the time it runs.
     */
    private void summitResult(final ResponseData responseData, final boolean isSuccess) {
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.summitCasePeopleZipSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.summitCasePeopleZipFail(responseData);
                    }
                }
            }
        });

    }

    @Override
    public boolean isExistUserPhotoPicPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        final String arbitratePetitionPath = getCarLoanUserPicturePath(summitCasePeopleInfo);

        // A null or empty path yields false without touching the file system.
        return !StringUtils.strictNullOrEmpty(arbitratePetitionPath) ? FileUtils.checkExist(arbitratePetitionPath) : false;
    }

    /**
     * 校验图片是否存在、组合图片信息，并且压缩
     *
     * @param summitCasePeopleInfo
     * @param timeStamp
     * @return
     */
    private String checkTakePhotoInfoAndZip(SummitCasePeopleInfo summitCasePeopleInfo, String timeStamp) {
        String info = null;
        // New cases also need the petition and repayment-agreement photos, and a missing one
        // returns its message at once.
        if (summitCasePeopleInfo.getIsNewCase()) {
            if (!FileUtils.checkExist(getCarLoanArbitratePetitionPicturePath())) {
                return "案件申请书照片文件不存在";
            }

            String refundProtocolPicturePath = getCarLoanRefundProtocolPicturePath();
            if (!FileUtils.checkExist(refundProtocolPicturePath)) {
                return "还款协议书照片文件不存在";
            }
        }

        // Checks run in a fixed order, and only the first missing file is reported. For example,
        // with the ID back and the face photo both missing, the message names only the ID back.
        if (!FileUtils.checkExist(getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo))) {
            info = "身份证正面照片文件不存在";
        } else if (!FileUtils.checkExist(getCarLoanIDCardBackPicturePath(summitCasePeopleInfo))) {
            info = "身份证反面照片文件不存在";
        } else if (!FileUtils.checkExist(getCarLoanProtocolBookOnePicturePath(summitCasePeopleInfo))) {
            info = "网上仲裁协议书第一张照片文件不存在";
        } else if (!FileUtils.checkExist(getCarLoanProtocolBookTwoPicturePath(summitCasePeopleInfo))) {
            info = "网上仲裁协议书第二张照片文件不存在";
        } else if (!FileUtils.checkExist(getCarLoanUserPicturePath(summitCasePeopleInfo))) {
            info = "当事人人脸头像不存在";
        } else {
            // The old pictureInfo.txt is removed before the directory is listed, so the new hash
            // list does not include a stale copy of itself.
            FileUtils.deleteFile(getCarLoanCasePictureInfoFilePath(summitCasePeopleInfo));
            String dataInfo = getPhotoInfo(summitCasePeopleInfo);
            // getPhotoInfo gives null only when the picture directory does not exist.
            if (dataInfo == null) {
                info = "案件人信息为空,提交失败。";
            } else {
                //生成 pictureInfo.txt 数据
                FileUtils.writeToFile(getCarLoanCasePictureInfoFilePath(summitCasePeopleInfo), dataInfo, false);
                //生成 info.zip
                FileUtils.compressToZip(getCarLoanCaseInfoZipFilePath(), CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo));

                String applyId = summitCasePeopleInfo.getApplyId();
                summitCasePeopleInfo.setApplyId(null);
                //json是一个SummitCasePeopleInfo原json string
                String case_people_info = JSONUtils.jsonToString(summitCasePeopleInfo);
                FileUtils.writeToFile(getCarLoanCaseOrCasePeopleInfoJsonFilePath(), case_people_info, false);
                //写入time
                FileUtils.writeToFile(getCarLoanCaseOrCasePeopleInfoTimeFilePath(), timeStamp, false);
                summitCasePeopleInfo.setApplyId(applyId);
                //生成 temp_zip/zip_dir_name.zip
                FileUtils.compressToZip(getCarLoanCaseTempZipFile(summitCasePeopleInfo), CarLoanFileCacheManager.get().getCarLoanCaseInfoZipDirPath());
                //写入temp_zip_file sign
                String zip_sign = getTempZipSign(getCarLoanCaseTempZipFile(summitCasePeopleInfo));
                FileUtils.writeToFile(getCarLoanCaseTempZipSignFile(), zip_sign, false);
                //生成 取证.zip
                FileUtils.compressToZip(getCarLoanCaseZipFilePath(summitCasePeopleInfo), CarLoanFileCacheManager.get().getCarLoanCaseTempZipDirPath());
                //删除 info 和 zip_temp 文件夹
                CarLoanFileCacheManager.get().deleteCarLoanCaseInfoDirAndTempZipDir();
            }
        }

        return info;
    }

    /**
     * Builds one "name:hash_signature;" entry per file in the picture directory. For example,
     * a.jpg and b.jpg give "a.jpg:H1_S1;b.jpg:H2_S2;". An empty existing directory gives an empty
     * string, not null.
     */
    private String getPhotoInfo(SummitCasePeopleInfo summitCasePeopleInfo) {
        String dirPath = CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        String info = null;
        File dirFile = new File(dirPath);
        if (dirFile.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            File[] files = dirFile.listFiles();
            for (File file : files) {
                stringBuilder.append(file.getName()).append(":");
                String hash = FileUtils.getFileHash(file.getAbsolutePath());
                stringBuilder.append(hash).append("_").append(CertUtil.signString(hash)).append(';');
            }
            info = stringBuilder.toString();
        }
        return info;
    }

    /**
     * Plain concatenation, so the directory path must already end with a separator; the same holds
     * for the other path helpers.
     */
    private String getCarLoanCasePictureInfoFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        return CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + "pictureInfo.txt";
    }

    /**
     * 获取 CarLoan 案件ZIP info.zip 文件路径
     *
     * @return
     */
    private String getCarLoanCaseInfoZipFilePath() {
        String ZipFileName = "info.zip";
        return CarLoanFileCacheManager.get().getCarLoanCaseInfoZipDirPath() + ZipFileName;
    }

    /**
     * 案件或案件人 数据json写入路径
     *
     * @return
     */
    private String getCarLoanCaseOrCasePeopleInfoJsonFilePath() {
        String jsonFileName = "json.txt";
        return CarLoanFileCacheManager.get().getCarLoanCaseInfoZipDirPath() + jsonFileName;
    }

    private String getCarLoanCaseOrCasePeopleInfoTimeFilePath() {
        String jsonTimeName = "time.txt";
        return CarLoanFileCacheManager.get().getCarLoanCaseInfoZipDirPath() + jsonTimeName;
    }

    /**
     * 取证.zip/zipFile(people_id).zip
     *
     * @param summitCasePeopleInfo
     * @return
     */
    private String getCarLoanCaseTempZipFile(SummitCasePeopleInfo summitCasePeopleInfo) {
        // The temp zip is named after the last segment of the picture directory. For example, a
        // directory ".../p123/" gives "p123.zip" in the temp-zip directory.
        String dirPath = CarLoanFileCacheManager.get().getCarLoanCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File dirFile = new File(dirPath);
        return CarLoanFileCacheManager.get().getCarLoanCaseTempZipDirPath() + dirFile.getName() + ".zip";
    }

    /**
     * 获取 临时压缩文件校验值写入路径
     */
    public String getCarLoanCaseTempZipSignFile() {
        String signName = "sign.txt";
        return CarLoanFileCacheManager.get().getCarLoanCaseTempZipDirPath() + signName;
    }

    /**
     * Produces "hash_signature", the same pairing used per file in getPhotoInfo.
     */
    private String getTempZipSign(String tempZipFilePath) {
        String hash = FileUtils.getFileHash(tempZipFilePath);
        return new StringBuffer().append(hash).append("_").append(CertUtil.signString(hash)).toString();
    }
}
