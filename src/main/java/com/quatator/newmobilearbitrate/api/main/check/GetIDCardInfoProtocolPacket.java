/*
 * Upload packet for the general ID-card recognition endpoint, holding no state of its own. The
 * callback goes to the superclass, and the overrides provide the fixed path and a new response
 * instance.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetIDCardInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.GetIDCardInfoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class GetIDCardInfoProtocolPacket extends UploadHttpProtocolPacket<GetIDCardInfoRequest> {

    public GetIDCardInfoProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // The car-loan variant of this call uses its own longer path under app/apply/car/confirm.
        return "app/idcard/recognition";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetIDCardInfoResponse();
    }
}
