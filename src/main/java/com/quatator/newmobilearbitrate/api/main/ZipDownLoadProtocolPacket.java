/*
 * Downloads a file from a full URL taken from the request data, using the download base packet. It
 * overrides the URL directly instead of giving a relative path. It also replaces the built request
 * parameters with a single Accept-Encoding header.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.api.main.base.DownloadHttpProtocolPacket;

import java.util.Map;

public class ZipDownLoadProtocolPacket extends DownloadHttpProtocolPacket<ZipDownLoadRequestData> {
    public ZipDownLoadProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // No relative path is used here, because the target comes whole from getUrl below.
        return null;
    }

    @Override
    protected String getUrl() {
        // The URL is read from the request data on every call, so the data must be set before the
        // request is built.
        return getRequestData().getUrl();
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> json) {
        // Listing gzip and deflate lets the server compress the transfer.
        RequestParameter head = new HeadRequestParameter("Accept-Encoding", "gzip, deflate");
        return new RequestParameter[]{head};
    }
}
