/*
 * Downloads the document zip for a contract number, unpacks it into the cache and gives the view
 * the local HTML path to show. The zip stream arrives in onDownload and is written and unzipped on
 * a DefaultThreadPools worker. The result is then posted back with UIThread.run. A failed request
 * comes through execute instead, carrying the server's message. Both outcomes reach mView only
 * when it is not null.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmRespondentDocumentReadPresenter;

import java.io.InputStream;

public class ConfirmRespondentDocumentReadModel extends GetConfirmBaseModel<ConfirmRespondentDocumentReadPresenter.View> implements ConfirmRespondentDocumentReadPresenter.Model
{
    public void getRealHtml(String contractNo)
    {
        ApiManager.get().zipDownload(new ZipDownLoadRequestData(contractNo), new DownloadHttpCallback()
        {
            // Download progress is not passed on to the view.
            @Override
            public void onDownloadProgress(long progress, long total, boolean done)
            {

            }

            @Override
            public void onDownload(InputStream inputStream)
            {
                // Deleting, writing and unzipping are file work, so they run on a pool thread
                // rather than on the thread that delivered the stream.
                DefaultThreadPools.get().runOnThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The directory cleared here does not depend on contractNo, so every
                        // download starts from an emptied cache directory before its zip is
                        // written.
                        FileUtils.deleteDir(getCacheHtmlZipPath());

                        FileUtils.writeToFile(getCacheHtmlZipFilePath(contractNo), inputStream, false);

                        // The zip is unpacked into a folder built from the same contract number.
                        // getCacheHtmlZipHtmlFilePath then resolves the HTML file inside that
                        // folder.
                        FileUtils.upZipFile(getCacheHtmlZipFilePath(contractNo), getCacheHtmlZipUnZipPath(contractNo));

                        final String htmlPath = getCacheHtmlZipHtmlFilePath(contractNo);

                        // A null or empty HTML path after unzipping counts as a failure. It is
                        // reported with the fixed network-error text rather than a server message.
                        if(StringUtils.notStrictNullOrEmpty(htmlPath))
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The view may be gone by the time the worker finishes, so
                                    // each posted runnable checks mView again on the UI thread.
                                    if(mView != null)
                                    {
                                        mView.getRealHtmlSuccess(htmlPath);
                                    }
                                }
                            });
                        }
                        else
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(mView != null)
                                    {
                                        mView.getRealHtmlFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void execute(ResponseData responseData)
            {
                // Only failures are handled here. A successful download is reported from
                // onDownload once the HTML path is known.
                if(!responseData.isOperationSuccessful())
                {
                    if(mView != null)
                    {
                        mView.getRealHtmlFail(responseData.getMessage());
                    }
                }
            }
        });
    }



}
