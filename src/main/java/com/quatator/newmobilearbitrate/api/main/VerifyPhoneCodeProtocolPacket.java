/*
 * Packet that checks the confirm sms code issued through GetPhoneCodeProtocolPacket; the base
 * class takes the callback, this path and a new VerifyPhoneCodeResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.VerifyPhoneCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 验证手机验证码协议类
 */
public class VerifyPhoneCodeProtocolPacket extends SignAppHttpProtocolPacket<VerifyPhoneCodeRequest> {

    public VerifyPhoneCodeProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Adds /valid to the GetPhoneCode path.
        return "app/sms/confirm/code/valid";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new VerifyPhoneCodeResponse();
    }
}
