/*
 * Packet for user info; its path points at the company route, and the base receives the callback
 * and a fresh GetUserInfoResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetUserInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetUserInfoResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetUserInfoProtocolPacket extends SignAppHttpProtocolPacket<GetUserInfoRequest> {
    /**
     * The callback is named listener here but is passed on like the HttpCallback of the other
     * packets.
     */
    public GetUserInfoProtocolPacket(HttpCallback listener) {
        super(listener);
    }

    @Override
    protected String getPath() {
        return "app/company";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetUserInfoResponse();
    }
}
