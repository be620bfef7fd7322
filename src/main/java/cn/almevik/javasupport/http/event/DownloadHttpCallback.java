/*
 * Adds progress updates (bytes so far, total, finished flag) and a raw stream hand-off to the
 * result callback.
 */
package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

import java.io.InputStream;

/**
 * 下载请求的回调：进度和下载到的数据流
 */
public interface DownloadHttpCallback extends HttpCallback<ResponseData> {

    void onDownloadProgress(long down, long total, boolean done);

    /**
     * 数据流未读取也未关闭，由回调读取并关闭
     */
    void onDownload(InputStream is);
}
