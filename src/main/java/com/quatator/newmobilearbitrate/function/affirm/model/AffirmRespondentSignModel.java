/*
 * Lets a party sign a case document by drawing on a LinePathView; the drawing is combined with a
 * server timestamp, packed into a signed zip and uploaded. respondentSignDoc first fetches the
 * server time, then respondentSignDocAndTimeStamp builds the package on a pool thread through
 * checkAffirmCaseSignPhotoAndZip and uploads it. The package holds the drawn image, white.png in
 * the finger-photo file, a hash-and-signature list, a JSON of did, tel and code, and the
 * timestamp. These are zipped, and that zip is hashed, signed and zipped again. Sign outcomes
 * reach the view through signResult on the UI thread, and respondentGetDoc separately fetches a
 * document by hash.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.cache.AffirmFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleSignBean;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AffirmRespondentSignModel extends GetAffirmBaseModel<AffirmRespondentSignPresenter.View> implements AffirmRespondentSignPresenter.Model {

    @Override
    public void respondentSignDoc(final CasePeopleDocInfo casePeopleDocInfo) {
        // mView is dereferenced directly, so a view must be attached when this is called. A null
        // LinePathView ends the call with no view callback.
        final LinePathView linePathView = mView.getLinePathView();
        if (linePathView != null) {
            // An untouched board means nothing was drawn; the method returns silently and the view
            // receives neither success nor failure.
            if (!linePathView.getTouched()) {
                //画板未签名
                return;
            }

            //首先去请求服务器时间
            ApiManager.get().getTimeStamp(new HttpCallback() {
                @Override
                public void execute(ResponseData responseData) {
                    if (responseData.isOperationSuccessful()) {
                        // A successful response with a null body also ends silently. Otherwise the
                        // body is cast to GetTimeStampResponse.Bean, and its result string becomes
                        // the timestamp written into the package.
                        if (responseData.getBody() != null) {
                            GetTimeStampResponse.Bean bean = (GetTimeStampResponse.Bean) responseData.getBody();
                            String timeStamp = bean.getResult();

                            respondentSignDocAndTimeStamp(linePathView,casePeopleDocInfo,timeStamp);
                        }
                    } else {
                        if(mView != null) {
                            mView.respondentSignDocFail(responseData);
                        }
                    }
                }
            });
        }
    }

    private void respondentSignDocAndTimeStamp(final LinePathView linePathView, final CasePeopleDocInfo casePeopleDocInfo, final String timeStamp) {
        // The ids are converted to strings before the thread starts; did keys every cache path and
        // the upload request.
        final String applyid = String.valueOf(casePeopleDocInfo.getApplyid());
        final String did = String.valueOf(casePeopleDocInfo.getDid());
        final String tel = casePeopleDocInfo.getTel();
        final String verificationCode = casePeopleDocInfo.getVerificationCode();

        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // A null return means the zip was built, while any non-null text is an error
                    // message passed to the view as a failed sign result.
                    final String errorMessage = checkAffirmCaseSignPhotoAndZip(linePathView,did,tel,verificationCode,timeStamp);
                    if (StringUtils.strictNullOrEmpty(errorMessage)) {
                        // The upload sends the final zip path from AffirmFileCacheManager for this
                        // did, which is the same path checkAffirmCaseSignPhotoAndZip compressed
                        // into.
                        AffirmRespondentSignRequest request = new AffirmRespondentSignRequest(applyid,did, AffirmFileCacheManager.get().getAffirmCaseSignZipFilePath(did));
                        ApiManager.get().affirmRespondentSignDoc(request, new UploadHttpCallback() {
                            @Override
                            public void onUpload(long current, long total, boolean done) {

                            }

                            @Override
                            public void execute(ResponseData responseData) {
                                // signResult posts to the UI thread, so the view is called there
                                // whichever thread runs this callback.
                                if (responseData.isOperationSuccessful()) {
                                    signResult(responseData,true);
                                } else {
                                    signResult(responseData,false);
                                }
                            }
                        });
                    } else {
                        //签名文件生成失败
                        ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                        // The locally built ArbitrateResponseData carries the message, so the
                        // view's failure method receives a ResponseData just as it does for server
                        // errors.
                        arbitrateResponseData.setMessage(errorMessage);
                        signResult(arbitrateResponseData,false);
                    }
                } catch (IOException e) {
                    // An I/O failure while building the package reports the fixed "签收失败" message
                    // through signResult.
                    e.printStackTrace();
                    ArbitrateResponseData arbitrateResponseData = new ArbitrateResponseData();
                    arbitrateResponseData.setMessage("签收失败");

                    signResult(arbitrateResponseData,false);
                }
            }
        });
    }

    @Override
    public void respondentGetDoc(AffirmRespondentSignResponse.Hash hashs) {
        // Sends the given hashes and forwards the full response to respondentGetDocSuccess or
        // respondentGetDocFail.
        AffirmRespondentGetDocRequest request = new AffirmRespondentGetDocRequest(hashs);
        ApiManager.get().affirmRespondentGetDoc(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.respondentGetDocSuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.respondentGetDocFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Returns null when the package was built and an error text when the info directory is
     * missing. I/O errors propagate as IOException, which the caller turns into a fixed failure
     * message.
     */
    private String checkAffirmCaseSignPhotoAndZip(LinePathView linePathView, String did, String tel, String verificationCode, String timeStamp) throws IOException {
        //首先保存当前图片到指定的路径
        String signPhotoPath = getAffirmCaseSignSignPicture(did);
        linePathView.save(signPhotoPath);

        //然后写入一张指纹的照片
        String fingerPhotoPath = getAffirmCaseSignFingerPicture(did);
        // The finger-photo file is filled with the bundled white.png resource from the classpath.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/white.png");
        FileUtils.writeToFile(fingerPhotoPath, inputStream, false);

        //在计算指定目录下的文件信息
        FileUtils.deleteFile(getAffirmCaseSignInfoFilePath(did));
        FileUtils.deleteFile(getAffirmCasePeopleSignInfoJsonFilePath(did));
        FileUtils.deleteFile(getAffirmCasePeopleSignTimeFilePath(did));
        String fileInfo = getCaseSignPictureInfo(did);
        // Null comes only from a missing info directory; an empty directory yields an empty string
        // and the build continues.
        if(fileInfo == null) {
            return "照片签名信息为空,提交失败。";
        } else {
            //首先将文件信息写入到指定原始的目录，进行签名，校验
            FileUtils.writeToFile(getAffirmCaseSignInfoFilePath(did),fileInfo,false);

            //接着是写入JSON文件
            CasePeopleSignBean casePeopleSignBean = new CasePeopleSignBean(did,tel,verificationCode);
            FileUtils.writeToFile(getAffirmCasePeopleSignInfoJsonFilePath(did),JSONUtils.jsonToString(casePeopleSignBean),false);

            //最后写入的是时间戳的文件
            FileUtils.writeToFile(getAffirmCasePeopleSignTimeFilePath(did),timeStamp,false);

            //最后是压缩成为一个压缩包
            FileUtils.compressToZip(getAffirmCaseSignTempZipFilePath(did),AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did));

            //然后还需要对压缩包进行签名
            String zipFileInfo = getTempZipSign(getAffirmCaseSignTempZipFilePath(did));

            //写入到指定位置
            FileUtils.writeToFile(getAffirmCaseSignTempZipSignFilePath(did),zipFileInfo,false);

            //最后一次将签名文件以及原始的信息压缩到指定目录
            FileUtils.compressToZip(AffirmFileCacheManager.get().getAffirmCaseSignZipFilePath(did),AffirmFileCacheManager.get().getAffirmCaseSignTempDirPath(did));

            //删除temp的文件夹
            AffirmFileCacheManager.get().deleteAffirmCaseSignTempZipDir(did);

            return null;
        }

    }


    /**
     * 获取签名信息目录下各文件的名称、哈希以及对哈希的签名
     */
    private String getCaseSignPictureInfo(String did) {
        String caseInfoFolderPath = AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did);
        File folder = new File(caseInfoFolderPath);
        if (folder.exists()) {
            // Each entry has the form name:hash_signature; with files a.png and b.png the text is
            // a.png:h1_s1;b.png:h2_s2;, where h is the file hash and s is CertUtil's signature of
            // it. File.listFiles guarantees no order.
            StringBuilder sb = new StringBuilder();
            File[] contentFiles = folder.listFiles();
            for (File file : contentFiles) {
                sb.append(file.getName());
                sb.append(":");
                String fileHash = FileUtils.getFileHash(file.getAbsolutePath());
                sb.append(fileHash);
                sb.append("_");
                String signedFileHash = CertUtil.signString(fileHash);
                sb.append(signedFileHash);
                sb.append(";");
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    private String getAffirmCaseSignInfoFilePath(String did) {
        // Paths are built by plain concatenation, so the directory path must end with a separator.
        // For did 42 the info file is <infoDir>info42.txt.
        return AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did) + "info"+did+".txt";
    }

    private String getAffirmCasePeopleSignInfoJsonFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did) + "json.txt";
    }

    private String getAffirmCasePeopleSignTimeFilePath(String did) {
        return AffirmFileCacheManager.get().getAffirmCaseSignInfoDirPath(did) + "time.txt";
    }

    private String getTempZipSign(String signFilePath) {
        String fileHash = FileUtils.getFileHash(signFilePath);
        // Returns the file hash, an underscore, then CertUtil's signature of that hash, which is
        // the same per-file format as the info text.
        return new StringBuffer().append(fileHash).append("_").append(CertUtil.signString(fileHash)).toString();
    }

    /**
     * Every sign outcome passes through here; the view call is posted to the UI thread.
     */
    private void signResult(final ResponseData responseData, final boolean isSuccess) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (isSuccess ) {
                    if(mView != null) {
                        mView.respondentSignDocSuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.respondentSignDocFail(responseData);
                    }
                }
            }
        });
    }

}
