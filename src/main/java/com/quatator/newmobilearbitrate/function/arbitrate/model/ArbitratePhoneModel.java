/*
 * Backs the phone-verification step of the arbitrate flow: it requests and checks phone codes and
 * voice codes, and it packs the case person's photos, a signature file and a JSON copy of their
 * info into a zip that is then uploaded. Code requests go straight to ApiManager, and each
 * callback sends success or failure to the attached view. summitArbitrateCaseZip does the file
 * checks, signing and compression on a pool thread, then uploads. Every outcome, including local
 * failures and exceptions, passes through summitResult, which hands it to the view on the UI
 * thread.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.SummitArbitrateCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.cache.ArbitrateFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetArbitrateBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitratePhonePresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.FileFilter;

public class ArbitratePhoneModel extends GetArbitrateBaseModel<ArbitratePhonePresenter.View> implements ArbitratePhonePresenter.Model{

    @Override
    public void getCode(String phone) {
        ApiManager.get().getPhoneCode(new GetPhoneCodeRequest(phone), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // A reply that arrives when no view is attached (mView null) is dropped
                    // silently; every callback in this class follows the same pattern.
                    if (mView != null) {
                        mView.onGetCodeSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCodeFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void verify(String phone, String code) {
        // The phone and the code are sent together, and only isOperationSuccessful on the reply
        // decides which view callback runs.
        ApiManager.get().verifyPhoneCode(new VerifyPhoneCodeRequest(phone,code), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onVerifySuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onVerifyFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void summitArbitrateCaseZip(SummitCasePeopleInfo summitCasePeopleInfo) {
        // All file work runs on the shared pool rather than the calling thread, because it reads,
        // hashes and compresses image files; results reach the view only through summitResult.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The zip location is derived from summitCasePeopleInfo by the cache manager.
                    String saveZipFilePath = ArbitrateFileCacheManager.get().getArbitrateCaseZipFilePath(summitCasePeopleInfo);
                    String errorInfo = checkTakePhotoInfoAndZip(summitCasePeopleInfo,saveZipFilePath);
                    // A null or empty errorInfo means every check passed and compression was
                    // called, so only then is the upload built.
                    if (StringUtils.strictNullOrEmpty(errorInfo)) {
                        // applyId travels as its own request field, alongside the organization id
                        // from the base model and the zip path.
                        SummitArbitrateCasePeopleZipRequest request =new SummitArbitrateCasePeopleZipRequest(summitCasePeopleInfo.getApplyId(),getOrganizationId(),saveZipFilePath);
                        ApiManager.get().summitArbitrateCasePeopleZip(request, new UploadHttpCallback() {
                            @Override
                            public void onUpload(long total, long current, boolean isUploadComplete) {
                                //TODO 上传文件进度
                            }

                            @Override
                            public void execute(ResponseData responseData) {
                                if (responseData.isOperationSuccessful()) {
                                    summitResult(true,responseData);
                                } else {
                                    summitResult(false,responseData);
                                }
                            }
                        });
                    } else {
                        // The specific message from the check is not passed on; the view receives
                        // this fixed missing-file message instead.
                        ResponseData errorResponseData = new ResponseData();
                        errorResponseData.setMessage("提交失败,案件人文件缺失");
                        summitResult(false,errorResponseData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ResponseData errorResponseData = new ResponseData();
                    errorResponseData.setMessage("提交失败");
                    summitResult(false,errorResponseData);
                }
            }
        });
    }

    /**
     * 返回null未检查到异常,有异常信息则返回errorMsg
     */
    private String checkTakePhotoInfoAndZip(SummitCasePeopleInfo summitCasePeopleInfo, String saveZipFilePath) {
        // Checks run in the order front ID photo, back ID photo, hand-held document photo, then
        // signing, and the first failure sets errorMsg and stops further work. Only when all
        // checks pass are sign.txt and the JSON written and the temp directory compressed.
        String errorMsg = null;
        String idCardFrontPicturePath = getArbitrateIDCardFrontPicturePath();
        if (!FileUtils.checkExist(idCardFrontPicturePath)) {
            errorMsg = "身份证正面照片文件不存在，请重拍";
        } else {
            String idCardBackPicturePath = getArbitrateIDCardBackPicturePath();
            if (!FileUtils.checkExist(idCardBackPicturePath)) {
                errorMsg = "身份证反面照片文件不存在，请重拍";
            } else {
                String arbitrateHandArbitratePicturePath = getArbitrateHandArbitratePicturePath();
                if (!FileUtils.checkExist(arbitrateHandArbitratePicturePath)) {
                    errorMsg = "手持文书照片文件不存在，请重拍";
                } else {
                    String photoInfo = getPhotoInfo();
                    // getPhotoInfo returns null only when the temp directory is missing; a
                    // directory with no .jpg files yields an empty string and passes this check.
                    if (photoInfo == null) {
                        errorMsg = "签名失败";   //TODO 签名失败处理方式?
                    } else {
                        //写签名文件
                        FileUtils.writeToFile(getArbitrateSignFile(),photoInfo,false);

                        //写入json
                        String applyId = summitCasePeopleInfo.getApplyId();
                        // applyId is cleared only for serialization so that it is left out of the
                        // JSON, then restored so the caller still has it for the upload request.
                        summitCasePeopleInfo.setApplyId(null);
                        String json = JSONUtils.jsonToString(summitCasePeopleInfo);
                        summitCasePeopleInfo.setApplyId(applyId);
                        FileUtils.writeToFile(getArbitrateUserInfoJsonFile(),json,false);

                        // Compression comes last so that the zip picks up sign.txt, which was just
                        // written into the temp directory.
                        FileUtils.compressToZip(saveZipFilePath,ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath());
                    }
                }
            }
        }
        return errorMsg;
    }
    private String getArbitrateSignFile(){
        // The file name is appended straight to the directory path, with no separator added here.
        return ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath() +
                "sign.txt";
    }
    /**
     * Builds one entry per .jpg file in the temp directory, in the order listFiles returns them,
     * as name:hash_signature; where the signature comes from CertUtil.signString applied to the
     * hash. For example, a file a.jpg with hash H gives a.jpg:H_S; where S is signString(H).
     */
    private String getPhotoInfo(){
        String tempFileDirPath = ArbitrateFileCacheManager.get().getArbitrateTempFileDirPath();
        File tempFileDir = new File(tempFileDirPath);
        if (tempFileDir.exists()) {
            StringBuilder partSignStr = new StringBuilder();
            File[] images = tempFileDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // The match is a case-sensitive suffix test on the absolute path, so files
                    // such as sign.txt or a .JPG file are left out of the signature.
                    return pathname.getAbsolutePath().endsWith(".jpg");
                }
            });
            for (File image : images) {
                partSignStr.append(image.getName());
                partSignStr.append(":");
                String imgFileHash = FileUtils.getFileHash(image.getAbsolutePath());
                partSignStr.append(imgFileHash);
                partSignStr.append("_");
                partSignStr.append(CertUtil.signString(imgFileHash));
                partSignStr.append(";");
            }
            return partSignStr.toString();
        }
        return null;
    }

    /**
     * Always posts to the UI thread, because it is called from the pool thread; isSuccess picks
     * the success or fail view method.
     */
    private void summitResult(boolean isSuccess, ResponseData responseData) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.saveCasePeopleInfoToStopFileSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.saveCasePeopleInfoToStopFileFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void voiceVerifyCode(String caseNumber,String phone) {
        // The request carries the fixed first argument "moveDecision" along with the case number
        // and phone.
        VoiceVerifyCodeRequest request = new VoiceVerifyCodeRequest("moveDecision",caseNumber,phone);
        ApiManager.get().voiceEntryVerifyCode(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.voiceVerifyCodeSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.voiceVerifyCodeFail(responseData);
                    }
                }
            }
        });
    }
}
