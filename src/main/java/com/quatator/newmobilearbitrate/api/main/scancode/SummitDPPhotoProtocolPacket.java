/*
 * Uploads through the UploadHttpProtocolPacket base to whatever address the SummitDPPhotoRequest
 * carries. The subclass fixes no path and reads the reply as SummitDPPhotoResponse.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitDPPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SummitDPPhotoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

/**
 * <p>application:提交数据</p>
 */
public class SummitDPPhotoProtocolPacket extends UploadHttpProtocolPacket<SummitDPPhotoRequest> {
    public SummitDPPhotoProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // No relative path; getUrl supplies the whole destination.
        return null;
    }

    @Override
    protected String getUrl() {
        // The request data must be set before the base asks for the URL, or this throws
        // NullPointerException.
        return getRequestData().getUrl();
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SummitDPPhotoResponse();
    }
}
