/*
 * Carries out the respondent's signing of a car-loan document. A server timestamp is fetched
 * first. Then, on a background thread, the handwritten signature, a placeholder fingerprint image
 * and signed metadata are written into a cache folder for the document, zipped twice with a
 * signature over the inner zip, and the outer zip is uploaded. Every outcome of that chain goes
 * through signResult, which moves to the UI thread before calling the view. All file paths come
 * from the document id did through CarLoanFileCacheManager, so two signings of the same did share
 * and overwrite the same files.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.cache.CarLoanFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleSignBean;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 车贷-被申请人签收-----------------Model层
 */
public class CarLoanRespondentSignModel extends GetCarLoanBaseModel<CarLoanRespondentSignPresenter.View> implements CarLoanRespondentSignPresenter.Model {
    /**
     * 签收文书操作
     *
     * @param info 被申请人文书信息
     */
    @Override
    public void respondentSignDoc(final CasePeopleDocInfo info) {
        // Nothing is sent unless a signature view exists and has been drawn on. Otherwise the
        // method returns without calling the view.
        final LinePathView linePathView = mView.getLinePathView();
        if (linePathView != null && linePathView.getTouched()) {
            ApiManager.get().getTimeStamp(new HttpCallback() {
                @Override
                public void execute(ResponseData responseData) {
                    if (responseData.isOperationSuccessful()) {
                        // The timestamp is read from the body's result and carried into the
                        // signing step, which stores it in the package as time.txt.
                        if (responseData.getBody() != null) {
                            String timeStamp = ((GetTimeStampResponse.Bean) responseData.getBody()).getResult();
                            //签收文书操作---得到时间戳后处理逻辑
                            respondentSignDocAndTimeStamp(linePathView, info, timeStamp);
                        }
                    } else {
                        if (mView != null) {
                            mView.respondentSignDocFail(responseData);
                        }
                    }
                }
            });
        }
    }

    /**
     * 签收文书操作---得到时间戳后处理逻辑
     *
     * @param linePathView 签名的view
     * @param info         被申请人文书信息
     * @param timeStamp    时间戳
     */
    private void respondentSignDocAndTimeStamp(final LinePathView linePathView, final CasePeopleDocInfo info, final String timeStamp) {
        // The ids are turned into strings before the thread starts because the cache paths and the
        // upload request are all built from these string forms.
        final String applyid = String.valueOf(info.getApplyid());
        final String did = String.valueOf(info.getDid());
        final String tel = info.getTel();
        final String verificationCode = info.getVerificationCode();
        // Saving images, hashing and zipping are file work, so they run on a pool thread. Results
        // leave this thread only through signResult.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String errorStr = checkCarLoanCaseSignPhotoAndZip(linePathView, did, tel, verificationCode, timeStamp); //签收时数据整理
                    // A non-empty string from the preparation step means the package was not
                    // built. It becomes the failure message and no upload is made.
                    if (!StringUtils.strictNullOrEmpty(errorStr)) {//错误
                        ArbitrateResponseData responseData = new ArbitrateResponseData<>();
                        responseData.setMessage(errorStr);
                        signResult(responseData, false);
                    } else {
                        //进行网络请求
                        ApiManager.get().carLoanRespondentSignDoc(new CarLoanRespondentSignRequest(applyid, did, CarLoanFileCacheManager.get().getCarLoanCaseSignZipFilePath(did)), new UploadHttpCallback() {
                            @Override
                            public void onUpload(long now, long total, boolean isCompleted) {
                            }

                            @Override
                            public void execute(ResponseData responseData) {
                                if (responseData.isOperationSuccessful()) {
                                    signResult(responseData, true);
                                } else {
                                    signResult(responseData, false);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException while building the package reaches the view as a generic
                    // signing-failure message, not as the exception text.
                    e.printStackTrace();
                    ArbitrateResponseData responseData = new ArbitrateResponseData<>();
                    responseData.setMessage("签收失败");
                    signResult(responseData, false);
                }
            }
        });
    }

    /**
     * 签收文书操作---得到时间戳后处理逻辑---网络请求结果映射
     *
     * @param responseData 返回包装
     * @param isSuccess    是否成功
     */
    private void signResult(final ResponseData responseData, final boolean isSuccess) {
        // Posting through UIThread lets both the pool thread and the upload callback report
        // results the same way. mView is checked only when the posted task runs, so a view that is
        // gone by then is skipped.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    if (mView != null) {
                        mView.respondentSignDocSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.respondentSignDocFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * 获取文书操作
     *
     * @param hash 文书信息
     */
    @Override
    public void respondentGetDoc(CarLoanRespondentSignResponse.Hash hash) {
        // The hash from a sign response is passed into the request as it is, and the view gets the
        // raw response for either outcome.
        ApiManager.get().carLoanRespondentGetDoc(new CarLoanRespondentGetDocRequest(hash), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.respondentGetDocSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.respondentGetDocFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * 签收时数据整理
     *
     * @param linePathView     签名view
     * @param did              文书编号
     * @param tel              本手机号
     * @param verificationCode 验证码
     * @param timeStamp        时间戳
     * @return 错误信息
     */
    private String checkCarLoanCaseSignPhotoAndZip(LinePathView linePathView, String did, String tel, String verificationCode, String timeStamp) throws IOException {
        // Returns null once the package is built, or else the message to show. File errors are not
        // caught here but thrown to the caller.
        String errorM = null;
        //保存签名
        String signPicturePath = getCarLoanCaseSignSignPicture(did);
        linePathView.save(signPicturePath);
        //保存指纹
        String fingerPicturePath = getCarLoanCaseSignFingerPicture(did);
        // The fingerprint file is filled from the bundled image assets/white.png, not from a
        // captured print, so the package always holds a fingerprint entry.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/white.png");
        FileUtils.writeToFile(fingerPicturePath, inputStream, false);
        //得到签名后的照片的信息
        FileUtils.deleteFile(getCarLoanCaseSignInfoFilePath(did));
        FileUtils.deleteFile(getCarLoanCasePeopleSignInfoJsonFilePath(did));
        FileUtils.deleteFile(getCarLoanCasePeopleSignTimeFilePath(did));
        String info = getCaseSignPictureInfo(did);
        // null comes back only when the info folder does not exist. In that case nothing is
        // written or zipped.
        if (info == null) {
            errorM = "照片签名信息为空,提交失败。";
        } else {
            //照片签名信息
            String infoPath = getCarLoanCaseSignInfoFilePath(did);
            FileUtils.writeToFile(infoPath, info, false);
            //信息
            CasePeopleSignBean peopleSignBean = new CasePeopleSignBean(did, tel, verificationCode);
            //保存json
            String jsonPath = getCarLoanCasePeopleSignInfoJsonFilePath(did);
            String jsonStr = JSONUtils.jsonToString(peopleSignBean);
            FileUtils.writeToFile(jsonPath, jsonStr, false);
            //保存时间戳
            String timePath = getCarLoanCasePeopleSignTimeFilePath(did);
            // The server timestamp is stored as plain text beside the JSON that holds did, tel and
            // the verification code.
            FileUtils.writeToFile(timePath, timeStamp, false);
            //压缩到当前目录
            FileUtils.compressToZip(getCarLoanCaseSignTempZipFilePath(did), CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did));
            //特定的签名
            String oneZipSign = getTempZipSign(getCarLoanCaseSignTempZipFilePath(did));
            String signPath = getCarLoanCaseSignTempZipSignFilePath(did);
            FileUtils.writeToFile(signPath, oneZipSign, false);
            //合并压缩到二级目录
            FileUtils.compressToZip(CarLoanFileCacheManager.get().getCarLoanCaseSignZipFilePath(did), CarLoanFileCacheManager.get().getCarLoanCaseSignTempDirPath(did));
            //删除二级目录
            CarLoanFileCacheManager.get().deleteCarLoanCaseSignTempZipDir(did);
        }
        return errorM;
    }

    //照片签名信息
    private String getCaseSignPictureInfo(String did) {
        // Builds one entry per file in the info folder in the form name:hash_signature;. The hash
        // comes from FileUtils.getFileHash and the signature from CertUtil.signString on that
        // hash. For files a.png and b.png the result is a.png:H1_S1;b.png:H2_S2;, in whatever
        // order listFiles returns, which File does not guarantee to be sorted.
        String ret = null;
        String infoDirPath = CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did);
        File file = new File(infoDirPath);
        if (file.exists()) {
            StringBuilder signInfo = new StringBuilder();
            File[] listFile = file.listFiles();
            for (File temp : listFile) {
                signInfo.append(temp.getName()).append(":");
                String pictureHash = FileUtils.getFileHash(temp.getAbsolutePath());
                signInfo.append(pictureHash)
                        .append("_")
                        .append(CertUtil.signString(pictureHash))
                        .append(";");
            }
            ret = signInfo.toString();
        }
        return ret;
    }

    //照片签名信息的名称
    private String getCarLoanCaseSignInfoFilePath(String did) {
        // The path is the info folder followed directly by "info", the did and ".txt". For
        // example, did 42 gives <infoDir>info42.txt, which lands inside the folder only if that
        // folder path ends with a separator.
        return CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did) + "info" + did + ".txt";
    }

    //json信息的路径
    private String getCarLoanCasePeopleSignInfoJsonFilePath(String did) {
        // The name json.txt is fixed, so each signing of the same did overwrites the earlier JSON
        // file.
        return CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did) + "json.txt";
    }

    //签名时间
    private String getCarLoanCasePeopleSignTimeFilePath(String did) {
        return CarLoanFileCacheManager.get().getCarLoanCaseSignInfoDirPath(did) + "time.txt";
    }

    /**
     * 获取压缩文件的相关信息
     *
     * @param filePath 当前zip文件路径
     * @return 相关信息
     */
    private String getTempZipSign(String filePath) {
        // The result has the form hash_signature for the whole zip file. This matches the per-file
        // format of the info text, but with no name and no trailing semicolon.
        String ret;
        String fileHash = FileUtils.getFileHash(filePath);
        StringBuffer sb = new StringBuffer();
        sb.append(fileHash).append("_").append(CertUtil.signString(fileHash));
        ret = sb.toString();
        return ret;
    }
}
