/*
 * Maps the ID-card photo verification call onto the signed-app packet base, with its request type
 * as the generic parameter. The class adds no fields and overrides only the endpoint path and the
 * factory for the response object.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.CheckIDCardResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class CheckIDCardProtocolPacket extends SignAppHttpProtocolPacket<CheckIDCardRequest> {

    public CheckIDCardProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/verify/idcard/photo";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Returns a new, unfilled response each time it is called.
        return new CheckIDCardResponse();
    }
}
