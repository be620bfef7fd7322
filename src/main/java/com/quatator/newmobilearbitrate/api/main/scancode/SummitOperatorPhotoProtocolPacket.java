/*
 * Uploads through the UploadHttpProtocolPacket base to the address held in the
 * SummitOperatorPhotoRequest. The subclass fixes no path and reads the reply as
 * SummitOperatorPhotoResponse.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitOperatorPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SummitOperatorPhotoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class SummitOperatorPhotoProtocolPacket extends UploadHttpProtocolPacket<SummitOperatorPhotoRequest> {
    public SummitOperatorPhotoProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // No relative path; the overridden getUrl gives the full address.
        return null;
    }

    @Override
    protected String getUrl() {
        // The address is taken unchanged from the request, which must already be set.
        return getRequestData().getUrl();
    }
    @Override
    protected ResponseData newInstanceResponse() {
        return new SummitOperatorPhotoResponse();
    }
}
