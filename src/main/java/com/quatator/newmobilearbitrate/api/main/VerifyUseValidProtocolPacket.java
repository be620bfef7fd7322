/*
 * Checks whether a user is valid by sending a VerifyUseValidRequest through the signed-app base
 * packet to a fixed endpoint. The reply is read into a VerifyUseValidResponse that this class
 * creates.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyUseValidRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.VerifyUseValidResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class VerifyUseValidProtocolPacket extends SignAppHttpProtocolPacket<VerifyUseValidRequest> {
    /**
     * The callback goes straight to the base class, and this class holds no state of its own.
     */
    public VerifyUseValidProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object, so one reply never reuses another's instance.
        return new VerifyUseValidResponse();
    }

    @Override
    protected String getPath() {
        // This is a relative path with no leading slash; the base class decides how it is joined
        // to a host.
        return "app/verify/user";
    }
}
