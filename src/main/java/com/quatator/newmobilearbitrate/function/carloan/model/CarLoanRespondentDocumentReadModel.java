/*
 * Fetches a zipped HTML document for the respondent to read. The zip at url is downloaded, written
 * into a local cache and extracted, and the path of the HTML file inside is handed to the view.
 * The file work runs on a DefaultThreadPools thread, and both of its outcomes are posted back
 * through UIThread before the view is called. Failures the server reports through execute go
 * straight to getRealHtmlFail with the server's message.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanRespondentDocumentReadPresenter;

import java.io.InputStream;

/**
 * 被申请人文件阅读model
 */
public class CarLoanRespondentDocumentReadModel extends GetCarLoanBaseModel<CarLoanRespondentDocumentReadPresenter.View> implements CarLoanRespondentDocumentReadPresenter.Model {
    //获取真实html路径
    @Override
    public void getRealHtml(final String url) {
        // Download progress is ignored. Success is reported only from onDownload once the file has
        // been extracted, while execute handles only the failure case.
        ApiManager.get().zipDownload(new ZipDownLoadRequestData(url), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long now, long total, boolean isCompleted) {
            }

            @Override
            public void onDownload(final InputStream inputStream) {
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // Deleting getCacheHtmlZipPath first removes whatever an earlier call left
                        // under that path before this download is written and extracted.
                        FileUtils.deleteDir(getCacheHtmlZipPath());
                        //写入文件
                        FileUtils.writeToFile(getCacheHtmlZipFilePath(url), inputStream, false);
                        //解压文件
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));
                        //文件返回
                        final String htmlPath = getCacheHtmlZipHtmlFilePath(url);
                        // A null or empty HTML path after extraction counts as a failure and is
                        // reported with a fixed network-error message instead of a path.
                        if (StringUtils.notStrictNullOrEmpty(htmlPath)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.getRealHtmlSuccess(htmlPath);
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
                if (!responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getRealHtmlFail(responseData.getMessage());
                    }
                }
            }
        });
    }
}
