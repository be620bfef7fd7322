/*
 * Supports the document reading and signing screen. It fetches the applicant's signing document,
 * submits a signature confirmation built from a hash, and downloads a zipped HTML page to show
 * locally. The first two calls route the reply to the view's success or failure method by
 * isOperationSuccessful. getRealHtml downloads an archive by URL and unpacks it on a pool thread
 * into cache paths derived from that URL. It then reports either the local HTML file path or an
 * error message on the UI thread.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmDocumentReadPresenter;

import java.io.InputStream;

/**
 * 当事人确认签字查阅文件详情界面的model
 */
public class AffirmDocumentReadModel extends GetAffirmBaseModel<AffirmDocumentReadPresenter.View> implements AffirmDocumentReadPresenter.Model {
    @Override
    public void getAffirmSignApplicantDoc(String applyId) {
        GetAffirmSignApplicantDocRequest request = new GetAffirmSignApplicantDocRequest(applyId);
        ApiManager.get().getAffirmSignApplicantDoc(request, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getSignApplicantDocSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.getSignApplicantDocFailed(response);
                    }
                }
            }
        });
    }

    @Override
    public void affirmSignApplicantDoc(AffirmRespondentSignResponse.Hash hash) {
        // The request is built only from the given hash, and the raw response goes to the view's
        // sign success or failure method.
        ApiManager.get().affirmSignApplicantDoc(new AffirmSignApplicantDocRequest(hash), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.signApplicantDocSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.signApplicantDocFailed(response);
                    }
                }
            }
        });
    }

    @Override
    public void getRealHtml(String url) {
        // Failures of the download request itself arrive through execute, which reports only the
        // unsuccessful case. A successful result comes only from onDownload.
        ApiManager.get().zipDownload(new ZipDownLoadRequestData(url), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long current, long total, boolean done) {
            }

            @Override
            public void onDownload(InputStream is) {
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the worker thread the HTML cache folder is cleared first, then the
                        // archive is written and unpacked under URL-derived paths, in that order.
                        // The outcome is judged only by whether getCacheHtmlZipHtmlFilePath(url)
                        // returns a path afterwards.
                        FileUtils.deleteDir(getCacheHtmlZipPath());
                        FileUtils.writeToFile(getCacheHtmlZipFilePath(url), is, false);
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));
                        String path = getCacheHtmlZipHtmlFilePath(url);
                        // A path passing notStrictNullOrEmpty is sent to the view as the page to
                        // load; otherwise the fixed network-error message is sent.
                        if (StringUtils.notStrictNullOrEmpty(path)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Each posted callback checks mView again, because the view
                                    // can be detached while the worker runs.
                                    if (mView != null) {
                                        mView.getRealHtmlSuccess(path);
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
            public void execute(ResponseData response) {
                // Only an unsuccessful response is reported here, carrying the server's own
                // message to the view.
                if (!response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getRealHtmlFail(response.getMessage());
                    }
                }
            }
        });
    }
}
