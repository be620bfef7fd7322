/*
 * Downloads a zip archive from a URL, unpacks it into a local cache and gives the attached view
 * the path of the PDF file inside it. The disk work runs on a pool thread once onDownload supplies
 * the stream, and the outcome is posted back to the UI thread. execute reports only server-side
 * failures. All cache locations come from GetAffirmBaseModel path helpers keyed by the URL.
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
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmPDFDocumentReadPresenter;

import java.io.InputStream;

/**
 * mView is inherited from GetAffirmBaseModel, and every call to the view is skipped when mView is
 * null at the moment it runs.
 */
public class AffirmPDFDocumentReadModel extends GetAffirmBaseModel<AffirmPDFDocumentReadPresenter.View> implements AffirmPDFDocumentReadPresenter.Model {
    @Override
    public void getRealPDF(final String url) {
        ZipDownLoadRequestData requestData = new ZipDownLoadRequestData(url);
        // Progress callbacks are ignored; the result arrives either through onDownload with the
        // body stream or through execute with a failed response.
        ApiManager.get().zipDownload(requestData, new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long current, long total, boolean done) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {
                // The stream is consumed on a pool thread so the delete, write and unzip steps
                // stay off the callback thread. The order must hold: the cache directory is
                // cleared first, and the unzip reads the archive that was just written.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        //首先删除目录下的所有文件
                        FileUtils.deleteDir(getCacheHtmlZipPath());

                        //将压缩包写入到磁盘
                        FileUtils.writeToFile(getCacheHtmlZipFilePath(url), inputStream, false);

                        //解压压缩包
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));

                        final String cacheHtmlZipHtmlFilePath = getCachePDFZipPDFFilePath(url);
                        // If no path is produced, the view gets the fixed network-error message
                        // instead. Both outcomes are posted to the UI thread.
                        if (StringUtils.notStrictNullOrEmpty(cacheHtmlZipHtmlFilePath)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.getRealPDFSuccess(cacheHtmlZipHtmlFilePath);
                                    }
                                }
                            });
                        } else {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.getRealPDFFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void execute(ResponseData responseData) {
                // Only failures are handled here; a successful download is reported from
                // onDownload, so this branch makes no success call.
                if(!responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.getRealPDFFail(responseData.getMessage());
                    }
                }
            }
        });
    }
}
