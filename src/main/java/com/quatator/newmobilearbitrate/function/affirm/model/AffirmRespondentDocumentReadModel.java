/*
 * Fetches a zip archive from a URL, unpacks it into the local cache and gives the attached view
 * the path of the HTML file inside it. File work happens on a pool thread after onDownload
 * supplies the stream, and the outcome is posted back to the UI thread. execute only forwards
 * failed responses. The cache helpers are the same as in the PDF download model, except that the
 * final path comes from getCacheHtmlZipHtmlFilePath.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmRespondentDocumentReadPresenter;

import java.io.InputStream;

public class AffirmRespondentDocumentReadModel extends GetAffirmBaseModel<AffirmRespondentDocumentReadPresenter.View> implements AffirmRespondentDocumentReadPresenter.Model {
    @Override
    public void getRealHtml(final String url) {
        ZipDownLoadRequestData requestData = new ZipDownLoadRequestData(url);
        // Download progress is not shown, so onDownloadProgress is left empty.
        ApiManager.get().zipDownload(requestData, new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long current, long total, boolean done) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {
                // Order matters here. The cache directory is emptied so no earlier extraction is
                // left behind. Then the archive is written under a URL-derived name and unzipped
                // into a URL-derived folder, and only after that is the HTML path looked up.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        //首先删除目录下的所有文件
                        FileUtils.deleteDir(getCacheHtmlZipPath());

                        //将压缩包写入到磁盘
                        FileUtils.writeToFile(getCacheHtmlZipFilePath(url), inputStream, false);

                        //解压压缩包
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));

                        final String cacheHtmlZipHtmlFilePath = getCacheHtmlZipHtmlFilePath(url);
                        // An empty path leads to getRealHtmlFail with the fixed network-error
                        // text. Each run of this block posts exactly one of the two view calls.
                        if (StringUtils.notStrictNullOrEmpty(cacheHtmlZipHtmlFilePath)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.getRealHtmlSuccess(cacheHtmlZipHtmlFilePath);
                                    }
                                }
                            });
                        } else {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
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
                // A successful response produces no call here, because success is reported from
                // onDownload together with the extracted file.
                if(!responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.getRealHtmlFail(responseData.getMessage());
                    }
                }
            }
        });

    }
}
