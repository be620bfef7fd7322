/*
 * HTTP packet for the certificate apply call: the SignAppHttpProtocolPacket base receives the
 * callback, the relative path and a fresh ApplyCertResponse to fill.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.ApplyCertRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.ApplyCertResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ApplyCertProtocolPacket extends SignAppHttpProtocolPacket<ApplyCertRequest> {
    public ApplyCertProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Returns a new ApplyCertResponse each time it is called, rather than a stored one.
        return new ApplyCertResponse();
    }

    @Override
    protected String getPath() {
        return "app/cert/apply";
    }
}
