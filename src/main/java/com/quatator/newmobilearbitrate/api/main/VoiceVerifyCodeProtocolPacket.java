/*
 * Asks the server to send a voice verification code. A VoiceVerifyCodeRequest goes through the
 * signed-app base packet to a fixed endpoint, and the reply is read into a
 * VoiceVerifyCodeResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.VoiceVerifyCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class VoiceVerifyCodeProtocolPacket extends SignAppHttpProtocolPacket<VoiceVerifyCodeRequest> {


    /**
     * This only forwards the callback, and results reach the caller through it.
     */
    public VoiceVerifyCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // The path is fixed, and no request fields are placed in it.
        return "app/sendvoicecode";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new instance that matches the request type named in the generic
        // parameter.
        return new VoiceVerifyCodeResponse();
    }
}
