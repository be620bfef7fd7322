/*
 * Upload-style packet for the general face-compare endpoint. The constructor passes the callback
 * straight to the base, and the two overrides name the path and supply a blank response object for
 * the result.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckUserPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.CheckUserPhotoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class CheckUserPhotoProtocolPacket extends UploadHttpProtocolPacket<CheckUserPhotoRequest> {

    public CheckUserPhotoProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Differs from the car-loan face-compare packet only in this path and in its request and
        // response types.
        return "app/face/compare";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckUserPhotoResponse();
    }
}
