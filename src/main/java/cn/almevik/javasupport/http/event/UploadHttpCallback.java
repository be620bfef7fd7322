/*
 * Adds upload progress to the result callback: bytes sent, total, and whether the upload is done.
 */
package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

/**
 * 上传请求的回调：上传进度
 */
public interface UploadHttpCallback extends HttpCallback<ResponseData> {

    void onUpload(long upload, long total, boolean done);
}
