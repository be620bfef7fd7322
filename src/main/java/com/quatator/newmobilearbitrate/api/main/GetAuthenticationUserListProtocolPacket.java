/*
 * Packet for the authentication user list, built on SignAppHttpProtocolPacket with a relative path
 * and a fresh GetAuthenticationUserListResponse per call.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetAuthenticationUserListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetAuthenticationUserListProtocolPacket extends SignAppHttpProtocolPacket<GetAuthenticationUserListRequest> {

    public GetAuthenticationUserListProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Parent of the detail zip packet's path, which adds /detail to this one.
        return "app/award/cache/people";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Returns a new instance on every call.
        return new GetAuthenticationUserListResponse();
    }

}
