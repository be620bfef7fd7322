/*
 * Packet that requests the confirm sms code, paired with VerifyPhoneCodeProtocolPacket, which
 * checks it at this same path plus /valid.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetPhoneCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetPhoneCodeProtocolPacket extends SignAppHttpProtocolPacket<GetPhoneCodeRequest> {

    public GetPhoneCodeProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Shares its stem with the verify packet's path.
        return "app/sms/confirm/code";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A fresh GetPhoneCodeResponse on each call.
        return new GetPhoneCodeResponse();
    }

}
