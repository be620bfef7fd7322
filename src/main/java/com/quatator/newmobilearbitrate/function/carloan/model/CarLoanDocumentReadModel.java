/*
 * Serves a document-reading presenter with three server operations: fetching the electronic
 * signature document, submitting a signature hash, and downloading an HTML package. The first two
 * pass the raw response to the view's success or failure callback. getRealHtml downloads a zip for
 * a URL, extracts it on a pool thread into cache paths computed from that URL, and hands the
 * resulting local HTML file path to the view on the UI thread.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanDocumentReadPresenter;

import java.io.InputStream;

public class CarLoanDocumentReadModel extends GetCarLoanBaseModel<CarLoanDocumentReadPresenter.View> implements CarLoanDocumentReadPresenter.Model {

    /**
     * 获取 电子签章文档
     * @param applyId
     */
    @Override
    public void getSignApplicantDoc(String applyId) {
        ApiManager.get().getCarLoanSignApplicantDoc(new GetCarLoanSignApplicantDocRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView!=null) {
                        mView.getSignApplicantDocSuccess(responseData);
                    }
                }else{
                    if(mView!=null){
                        mView.getSignApplicantDocFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void signApplicantDoc(CarLoanRespondentSignResponse.Hash hash) {
        // The hash, of the type nested in CarLoanRespondentSignResponse, is wrapped unchanged in
        // the signing request. The reply goes to signApplicantDocSuccess or
        // signApplicantDocFailed.
        ApiManager.get().carLoanSignApplicantDoc(new CarLoanSignApplicantDocRequest(hash), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView!=null) {
                        mView.signApplicantDocSuccess(responseData);
                    }
                }else{
                    if(mView!=null){
                        mView.signApplicantDocFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getRealHtml(final String url) {
        // The zip file, unzip folder and HTML file paths are all computed from url by base-class
        // helpers, so the same url must be used for writing, extracting and locating.
        ApiManager.get().zipDownload(new ZipDownLoadRequestData(url), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long progress, long total, boolean isDone) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {

                // Writing and extracting run on the shared pool, not on the download callback
                // thread, and the view is touched only inside the UIThread.run blocks.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteDir(getCacheHtmlZipPath());
                        FileUtils.writeToFile(getCacheHtmlZipFilePath(url), inputStream, false);
                        // The result of FileUtils.upZipFile is not consulted. The outcome below
                        // depends only on the path returned by getCacheHtmlZipHtmlFilePath.
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));

                        final String cacheHtmlZipHtmlFilePath = getCacheHtmlZipHtmlFilePath(url);
                        // When that path passes the notStrictNullOrEmpty check, the view receives
                        // the local path. Otherwise it gets a fixed network-error message.
                        if (StringUtils.notStrictNullOrEmpty(cacheHtmlZipHtmlFilePath)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.getRealHtmlSuccess(cacheHtmlZipHtmlFilePath);
                                    }
                                }
                            });

                        } else {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.getRealHtmlFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void execute(ResponseData responseData) {
                // Only a failed operation is reported here, with the server's own message. A
                // successful download is reported from the onDownload path instead.
                if (!responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getRealHtmlFail(responseData.getMessage());
                    }
                }
            }
        });
    }

}
