/*
 * Submits the respondent's hand-drawn signature for a document, and fetches the document
 * afterwards. respondentSignDoc first gets a server timestamp. respondentSignDocAndTimeStamp then
 * builds a signed package on a pool thread through checkConfirmCaseSignPhotoAndZip and uploads the
 * resulting zip. Every outcome of that path goes through signResult, which posts to the UI thread.
 * The package lives in per-did cache directories from ConfirmFileCacheManager and the base model,
 * so the write, delete and zip steps must run in the order shown.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.cache.ConfirmFileCacheManager;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.commom.view.LinePathView;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleSignBean;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmRespondentSignPresenter;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ConfirmRespondentSignModel extends GetConfirmBaseModel<ConfirmRespondentSignPresenter.View> implements ConfirmRespondentSignPresenter.Model
{


    /**
     * Nothing is sent, and no view method is called, unless the signature pad exists and has been
     * touched.
     */
    public void respondentSignDoc(final CasePeopleDocInfo peopleDocInfo)
    {
        final LinePathView linePathView = mView.getLinePathView();
        if(linePathView != null && linePathView.getTouched())
        {
            ApiManager.get().getTimeStamp(new HttpCallback()
            {
                @Override
                public void execute(ResponseData responseData)
                {
                    if(responseData.isOperationSuccessful())
                    {
                        // A successful response with a null body ends here without any view
                        // callback.
                        if(responseData.getBody() != null)
                        {
                            GetTimeStampResponse.Bean body = (GetTimeStampResponse.Bean) responseData.getBody();
                            // This timestamp string is later written into time.txt inside the
                            // signed package.
                            String timeStamp = body.getResult();

                            respondentSignDocAndTimeStamp(linePathView, peopleDocInfo, timeStamp);
                        }
                    }
                    else
                    {
                        if(mView != null)
                        {
                            mView.respondentSignDocFail(responseData);
                        }
                    }
                }
            });
        }
    }

    private void respondentSignDocAndTimeStamp(final LinePathView linePathView, final CasePeopleDocInfo peopleDocInfo, final String timeStamp)
    {

        // The ids and phone details are read on the calling thread and captured as final strings
        // for the worker to use.
        final String applyid = String.valueOf(peopleDocInfo.getApplyid());
        final String did = String.valueOf(peopleDocInfo.getDid());
        final String tel = peopleDocInfo.getTel();
        final String verificationCode = peopleDocInfo.getVerificationCode();

        DefaultThreadPools.get().runOnThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String error = checkConfirmCaseSignPhotoAndZip(linePathView, did, tel, verificationCode, timeStamp);

                    // A non-empty string from the packaging step is the reason the package could
                    // not be built. The upload is then skipped and that reason is reported as a
                    // failed sign.
                    if(!StringUtils.strictNullOrEmpty(error))
                    {
                        ArbitrateResponseData responseData = new ArbitrateResponseData();
                        responseData.setMessage(error);
                        signResult(responseData, false);
                    }
                    else
                    {
                        // The upload sends the outer zip that checkConfirmCaseSignPhotoAndZip left
                        // at getConfirmCaseSignZipFilePath(did).
                        ApiManager.get().confirmRespondentSignDoc(new ConfirmRespondentSignRequest(applyid, did, ConfirmFileCacheManager.get().getConfirmCaseSignZipFilePath(did)), new UploadHttpCallback()
                        {
                            @Override
                            public void onUpload(long progress, long total, boolean done)
                            {

                            }

                            @Override
                            public void execute(ResponseData responseData)
                            {
                                // Success and failure both go through signResult, so the view is
                                // always called on the UI thread, whichever thread runs this
                                // callback.
                                if(responseData.isOperationSuccessful())
                                {
                                    signResult(responseData, true);
                                }
                                else
                                {
                                    signResult(responseData, false);
                                }
                            }
                        });
                    }
                }
                catch (IOException e)
                {

                    // Any IOException from saving the signature or writing the package is turned
                    // into one generic failed-sign message for the view.
                    e.printStackTrace();
                    final ArbitrateResponseData responseData = new ArbitrateResponseData();
                    responseData.setMessage("签收失败");

                    signResult(responseData, false);
                }
            }
        });
    }

    /**
     * Requests the document identified by the hash taken from a sign response. Unlike the sign
     * path, this callback calls the view directly, without going through UIThread.
     */
    public void respondentGetDoc(ConfirmRespondentSignResponse.Hash hash)
    {
        ApiManager.get().confirmRespondentGetDoc(new ConfirmRespondentGetDocRequest(hash), new HttpCallback()
        {
            @Override
            public void execute(ResponseData responseData)
            {
                if(responseData.isOperationSuccessful())
                {
                    if(mView != null)
                    {
                        mView.respondentGetDocSuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.respondentGetDocFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Builds the upload zip in steps. It saves the drawn signature and a blank finger image, then
     * rewrites the info, json and time files and zips the info directory. It signs that temp zip
     * and zips the temp directory into the upload file. It returns null on success, or an error
     * message when the info directory is missing.
     */
    private String checkConfirmCaseSignPhotoAndZip(LinePathView linePathView, String did, String tel, String verificationCode, String timeStamp) throws IOException
    {
        String filePath = getConfirmCaseSignSignPicture(did);

        linePathView.save(filePath);

        // a blank white image stands in for the finger picture
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/white.png");

        String holdPath = getConfirmCaseSignFingerPicture(did);

        FileUtils.writeToFile(holdPath, inputStream, false);

        // The old info, json and time files are removed before the directory is listed, so the
        // listing in getCaseSignPictureInfo does not include stale copies of them.
        FileUtils.deleteFile(getConfirmCaseSignInfoFilePath(did));
        FileUtils.deleteFile(getConfirmCasePeopleSignInfoJsonFilePath(did));
        FileUtils.deleteFile(getConfirmCasePeopleSignTimeFilePath(did));
        String photoInfo = getCaseSignPictureInfo(did);

        // photoInfo is null only when the info directory does not exist. An empty directory gives
        // an empty string, and the method goes on.
        if(photoInfo == null)
        {
            return "照片签名信息为空,提交失败。";
        }
        else
        {
            FileUtils.writeToFile(getConfirmCaseSignInfoFilePath(did), photoInfo, false);


            CasePeopleSignBean bean = new CasePeopleSignBean(did, tel, verificationCode);
            FileUtils.writeToFile(getConfirmCasePeopleSignInfoJsonFilePath(did), JSONUtils.jsonToString(bean), false);

            FileUtils.writeToFile(getConfirmCasePeopleSignTimeFilePath(did), timeStamp, false);
            FileUtils.compressToZip(getConfirmCaseSignTempZipFilePath(did), ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did));

            // The signature covers the whole temp zip, in the same hash_signature form used for
            // each file entry.
            String sign = getTempZipSign(getConfirmCaseSignTempZipFilePath(did));

            FileUtils.writeToFile(getConfirmCaseSignTempZipSignFilePath(did), sign, false);
            FileUtils.compressToZip(ConfirmFileCacheManager.get().getConfirmCaseSignZipFilePath(did), ConfirmFileCacheManager.get().getConfirmCaseSignTempDirPath(did));
            // The temp zip directory is removed once the upload zip has been built from it.
            ConfirmFileCacheManager.get().deleteConfirmCaseSignTempZipDir(did);



            return null;
        }
    }

    /**
     * Lists every file in the info directory as name:hash_signature; entries. For example, a
     * single file a.png with hash H gives "a.png:H_S;", where S is CertUtil.signString(H). Entry
     * order follows File.listFiles, which guarantees no order.
     */
    private String getCaseSignPictureInfo(String did)
    {
        String dirPath = ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did);

        File dir = new File(dirPath);

        if(dir.exists())
        {
            StringBuilder builder = new StringBuilder();


            // one "name:hash_signature;" entry per file
            for (File file : dir.listFiles())
            {
                builder.append(file.getName());
                builder.append(":");

                String hash = FileUtils.getFileHash(file.getAbsolutePath());
                builder.append(hash);
                builder.append("_");

                builder.append(CertUtil.signString(hash));

                builder.append(";");
            }


            return builder.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * The directory path is joined with no separator added, so it must already end with one. For
     * did "42" the result is that directory plus "info42.txt".
     */
    private String getConfirmCaseSignInfoFilePath(String did)
    {
        return ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did) + "info" + did + ".txt";
    }

    private String getConfirmCasePeopleSignInfoJsonFilePath(String did)
    {
        return ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did) + "json.txt";
    }

    private String getConfirmCasePeopleSignTimeFilePath(String did)
    {
        return ConfirmFileCacheManager.get().getConfirmCaseSignInfoDirPath(did) + "time.txt";
    }

    /**
     * Hashes the file at timPath and appends the certificate signature of that hash after an
     * underscore.
     */
    private String getTempZipSign(String timPath)
    {
        String hash = FileUtils.getFileHash(timPath);

        StringBuffer signString = new StringBuffer();
        signString.append(hash).append("_").append(CertUtil.signString(hash));

        return signString.toString();
    }

    /**
     * Moves the result onto the UI thread and uses isSuccess to pick the success or fail view
     * method.
     */
    private void signResult(final ResponseData responseData, final boolean isSuccess)
    {
        UIThread.run(new Runnable()
        {
            @Override
            public void run()
            {
                if(isSuccess)
                {
                    if(mView != null)
                    {
                        mView.respondentSignDocSuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.respondentSignDocFail(responseData);
                    }
                }
            }
        });
    }


}
