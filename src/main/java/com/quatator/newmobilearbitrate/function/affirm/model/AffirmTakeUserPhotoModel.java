/*
 * Handles the photos and upload package for one case participant. It checks for, reads and deletes
 * the participant's face photo. On submit it fetches a server time stamp, then on a pool thread
 * checks that each required picture exists, builds a signed nested zip and uploads it. Control
 * runs from summitCasePeopleZip to summitCasePeopleZipAndTimeStamp to checkTakePhotoInfoAndZip,
 * with getPhotoInfo and getTempZipSign supplying hash_signature strings. Results reach mView
 * through summitResult, which posts to the UI handler, except one failure path in the time-stamp
 * callback that calls mView directly.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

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
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.AffirmFileCacheManager;
import com.quatator.newmobilearbitrate.check.base.model.AffirmCheckUserPhotoBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeUserPhotoPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * Inherits the getAffirm*Path helpers, getUserInfoFormSp and the mView reference; every file
 * location used here comes from those helpers or from AffirmFileCacheManager.
 */
public class AffirmTakeUserPhotoModel extends AffirmCheckUserPhotoBaseModel<AffirmTakeUserPhotoPresenter.View> implements AffirmTakeUserPhotoPresenter.Model {


    /**
     * Deletes only when the file is present, so calling it when no photo exists does nothing.
     */
    @Override
    public void clearUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        String userPhotoPath = getAffirmUserPicturePath(summitCasePeopleInfo);
        boolean exist = FileUtils.checkExist(userPhotoPath);
        if(exist){
            FileUtils.deleteFile(userPhotoPath);
        }
    }

    /**
     * Decodes from disk on every call with no caching; returns null when the file is absent, and
     * BitmapFactory also yields null for a file it cannot decode.
     */
    @Override
    public Bitmap getUserPhoto(SummitCasePeopleInfo summitCasePeopleInfo) {
        String userPhotoPath = getAffirmUserPicturePath(summitCasePeopleInfo);
        boolean exist = FileUtils.checkExist(userPhotoPath);
        if(exist){
            return BitmapFactory.decodeFile(userPhotoPath);
        }
        return null;
    }


    /**
     *  获取时间戳
     */
    @Override
    public void summitCasePeopleZip(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath) {
            // The time stamp must arrive first because it is written into the package as time.txt;
            // all checks and zipping start from this callback.
            ApiManager.get().getTimeStamp(new HttpCallback() {
                @Override
                public void execute(ResponseData responseData) {
                    // An unsuccessful response goes to mView straight from this callback without
                    // posting to the UI handler, while a successful response with a null body is
                    // routed through summitResult as a failure.
                    if(responseData.isOperationSuccessful()){
                        if(responseData.getBody() != null){
                            GetTimeStampResponse.Bean body = (GetTimeStampResponse.Bean) responseData.getBody();
                            String timeStamp = body.getResult();
                            summitCasePeopleZipAndTimeStamp(summitCasePeopleInfo,oid,zipPath,timeStamp);
                        }else{
                            summitResult(responseData,false);
                        }
                    }else{
                        if(mView != null){
                            mView.summitCasePeopleZipFail(responseData);
                        }
                    }

                }
            });
    }

    /**
     * Runs on a pool thread because the checks hash, sign and compress files; the upload starts
     * only when checkTakePhotoInfoAndZip returns null.
     */
    private void summitCasePeopleZipAndTimeStamp(final SummitCasePeopleInfo summitCasePeopleInfo, final String oid, final String zipPath, final String timeStamp) {
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                String errorMsg = checkTakePhotoInfoAndZip(summitCasePeopleInfo,timeStamp);
                // A non-empty result is a readable reason, wrapped in a new ArbitrateResponseData
                // so the view receives it through the same failure callback as a server error.
                if(!StringUtils.strictNullOrEmpty(errorMsg)){
                    ArbitrateResponseData responseData = new ArbitrateResponseData();
                    responseData.setMessage(errorMsg);
                    summitResult(responseData,false);
                }else{
                    // Sends the file named by the caller's zipPath together with the apply id, oid
                    // and the operate type of the stored user.
                    ApiManager.get().affirmSummitCasePeopleZip(new AffirmSummitCasePeopleZipRequest(
                                                           summitCasePeopleInfo.getApplyId(),
                                                           oid, getUserInfoFormSp().getOperateType(),
                                                           zipPath),new UploadHttpCallback() {
                        // Upload progress is ignored; only the final response is acted on.
                        @Override
                        public void onUpload(long upload, long total, boolean complete) {
                        }

                        @Override
                        public void execute(ResponseData responseData) {
                            if(responseData.isOperationSuccessful()){
                                summitResult(responseData,true);
                            }else{
                                summitResult(responseData,false);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * mView is read when the Runnable runs, not when it is posted, so a view cleared in between
     * receives no call.
     */
    private void summitResult(final ResponseData responseData,final boolean isSuccess) {
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if(isSuccess){
                    if(mView != null)
                    {
                        mView.summitCasePeopleZipSuccess(responseData);
                    }
                }else{
                    if(mView != null)
                    {
                        mView.summitCasePeopleZipFail(responseData);
                    }
                }
            }
        });
    }


    /**
     * A null or empty path returns false without touching the file system.
     */
    @Override
    public boolean isExistUserPhotoPicPath(SummitCasePeopleInfo summitCasePeopleInfo) {
        String userPhotoPath = getAffirmUserPicturePath(summitCasePeopleInfo);
        return !StringUtils.strictNullOrEmpty(userPhotoPath) ? FileUtils.checkExist(userPhotoPath) : false;
    }


    /**
     * 打包用户上传的内容,用于上传
     */
    private String checkTakePhotoInfoAndZip(SummitCasePeopleInfo summitCasePeopleInfo, String timeStamp) {
        // Checks run in a fixed order and stop at the first missing file, returning that file's
        // message. For new cases the first two checks use paths that do not depend on the
        // participant. Null means every check passed and all three archives were written.
        if(summitCasePeopleInfo.getIsNewCase()){//新案件需有申请书和还款协议书照片
            boolean isExistPetition = FileUtils.checkExist(getAffirmArbitratePetitionPicturePath());
            if (!isExistPetition) {
                return "案件申请书照片文件不存在";
            }
            String refundProtocolPicturePath = getAffirmRefundProtocolPicturePath();
            boolean isExistRefundProtocol  = FileUtils.checkExist(refundProtocolPicturePath);
            if (!isExistRefundProtocol) {
                return "还款协议书照片文件不存在";
            }
        }

        boolean isExistIdFront  = FileUtils.checkExist(getAffirmIDCardFrontPicturePath(summitCasePeopleInfo));
        if (!isExistIdFront) {
            return "身份证正面照片文件不存在";
        }
        boolean isExistIdBack = FileUtils.checkExist(getAffirmIDCardBackPicturePath(summitCasePeopleInfo));
        if (!isExistIdBack) {
            return "身份证反面照片文件不存在";
        }
        boolean isExistOnlineOne = FileUtils.checkExist(getAffirmProtocolBookOnePicturePath(summitCasePeopleInfo));
        if (!isExistOnlineOne) {
            return  "网上仲裁协议书第一张照片文件不存在";
        }
        boolean isExistOnlineTwo  = FileUtils.checkExist(getAffirmProtocolBookTwoPicturePath(summitCasePeopleInfo));
        if (!isExistOnlineTwo) {
            return "网上仲裁协议书第二张照片文件不存在";
        }
        boolean isExistUserPhoto  = FileUtils.checkExist(getAffirmUserPicturePath(summitCasePeopleInfo));
        if (!isExistUserPhoto) {
            return "当事人人脸头像不存在";
        }
        // getPhotoInfo gives null only when the participant's picture directory does not exist.
        String faceAndIdNumData =  getPhotoInfo(summitCasePeopleInfo);
        if(faceAndIdNumData == null){
            return "案件人信息为空,提交失败。";
        }

        // pictureInfo.txt is written into the picture directory before that directory is zipped,
        // so info.zip carries the pictures together with their hashes and signatures.
        FileUtils.writeToFile(getAffirmCasePictureInfoFilePath(summitCasePeopleInfo),faceAndIdNumData,false);

        //打包案件信息
        FileUtils.compressToZip(getAffirmCaseInfoZipFilePath(),AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo));

        /*******************************打包json********************************************/
        //保存json文件
        String applyId = summitCasePeopleInfo.getApplyId();
        // applyId is cleared only while serializing, so json.txt leaves it out, and it is put back
        // on the same object right after the two writes.
        summitCasePeopleInfo.setApplyId(null);
        String json = JSONUtils.jsonToString(summitCasePeopleInfo);
        FileUtils.writeToFile(getAffirmCaseOrCasePeopleInfoJsonFilePath(),json,false);
        FileUtils.writeToFile(getAffirmCaseOrCasePeopleInfoTimeFilePath(),timeStamp,false);
        summitCasePeopleInfo.setApplyId(applyId);

        // Zips the case-info directory (info.zip, json.txt, time.txt) into the temp-zip directory
        // as the inner zip; that zip is then hashed and signed, and the whole temp directory is
        // zipped again into the final case zip.
        FileUtils.compressToZip(getAffirmCaseTempZipFile(summitCasePeopleInfo),AffirmFileCacheManager.get().getAffirmCaseInfoZipDirPath());


        /************************************签名**********************************************/
        String tempZipSign = getTempZipSign(getAffirmCaseTempZipFile(summitCasePeopleInfo));
        // sign.txt sits beside the inner zip, so the outer archive carries both the zip and its
        // hash_signature.
        FileUtils.writeToFile(getAffirmCaseTempZipSignFile(),tempZipSign,false);

        //打包临时压缩包及签名
        FileUtils.compressToZip(getAffirmCaseZipFilePath(summitCasePeopleInfo),AffirmFileCacheManager.get().getAffirmCaseTempZipDirPath());

        //清空压缩中间文件夹
        AffirmFileCacheManager.get().deleteAffirmCaseInfoDirAndTempZipDir();
        // Reached only after the final zip is written and the info and temp-zip working
        // directories are deleted.
        return null;
    }

    /**
     * Emits one name:hash_signature; record per .jpg in the picture directory. With a.jpg and
     * b.jpg the result is a.jpg:H1_S1;b.jpg:H2_S2; in whatever order listFiles returns, which File
     * does not guarantee to be sorted. A directory with no .jpg files yields an empty string, not
     * null, so the caller's null check passes.
     */
    private String getPhotoInfo(SummitCasePeopleInfo summitCasePeopleInfo) {
        String faceAndIdNumData = null;
        String pictureDir = AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File pictureDirFile = new File(pictureDir);
        if(pictureDirFile.exists()){
            StringBuilder faceAndIdNumSign = new StringBuilder();
            //获取里面具体的图片
            File[] files = pictureDirFile.listFiles((new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getAbsolutePath().endsWith(".jpg");
                }
            }));
            //遍历文件
            for (File file : files) {
                String name = file.getName();
                faceAndIdNumSign.append(name).append(":");
                String fileHash = FileUtils.getFileHash(file.getAbsolutePath());
                faceAndIdNumSign.append(fileHash).append("_");
                // The signature covers the hash string, not the file bytes.
                String signFace = CertUtil.signString(fileHash);
                faceAndIdNumSign.append(signFace).append(";");
            }
            faceAndIdNumData = faceAndIdNumSign.toString();
        }

        return faceAndIdNumData;
    }



    /**
     * 案件图片信息(文件名+文件哈希值+签名+;)
     */
    private String getAffirmCasePictureInfoFilePath(SummitCasePeopleInfo summitCasePeopleInfo) {
        // The name is concatenated directly, so this and the other path helpers rely on the
        // directory path already ending with a separator.
        return AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo) + "pictureInfo.txt";
    }

    /**
     * zip path(案件图片及图片信息)
     */
    private String getAffirmCaseInfoZipFilePath() {
        return AffirmFileCacheManager.get().getAffirmCaseInfoZipDirPath() + "info.zip";
    }

    /**
     * zip中json
     */
    private String getAffirmCaseOrCasePeopleInfoJsonFilePath() {
        return AffirmFileCacheManager.get().getAffirmCaseInfoZipDirPath() + "json.txt";
    }

    /**
     *  zip中时间
     */
    private String getAffirmCaseOrCasePeopleInfoTimeFilePath() {
        return AffirmFileCacheManager.get().getAffirmCaseInfoZipDirPath() + "time.txt";
    }


    /**
     * Names the inner zip after the picture directory's last segment; File.getName ignores a
     * trailing separator, so a directory .../P123/ gives P123.zip.
     */
    private String getAffirmCaseTempZipFile(SummitCasePeopleInfo summitCasePeopleInfo) {
        String pictureDir = AffirmFileCacheManager.get().getAffirmCaseOrCasePeoplePictureDirPath(summitCasePeopleInfo);
        File pictureDirFile = new File(pictureDir);
        return AffirmFileCacheManager.get().getAffirmCaseTempZipDirPath() + pictureDirFile.getName() + ".zip";
    }

    public String getAffirmCaseTempZipSignFile() {
        return AffirmFileCacheManager.get().getAffirmCaseTempZipDirPath() + "sign.txt";
    }

    /**
     * 压缩包的签名,
     */
    private String getTempZipSign(String tempZipFile) {
        // Hashes the whole inner zip and signs that hash, producing hash_signature in the same
        // form as each per-picture entry.
        String zipHash = FileUtils.getFileHash(tempZipFile);
        String zipSign = CertUtil.signString(zipHash);
        StringBuffer data = new StringBuffer();//hash+sign
        data.append(zipHash).append("_").append(zipSign);
        return data.toString();
    }




}
