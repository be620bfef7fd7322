/*
 * Packet for the time stamp call, passing the callback to SignAppHttpProtocolPacket and giving it
 * a path and a new GetTimeStampResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetTimeStampRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetTimeStampResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetTimeStampProtocolPacket extends SignAppHttpProtocolPacket<GetTimeStampRequest> {
    public GetTimeStampProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is built each time, so no response object is shared between calls.
        return new GetTimeStampResponse();
    }

    @Override
    protected String getPath() {
        return "app/time/stamp";
    }
}
