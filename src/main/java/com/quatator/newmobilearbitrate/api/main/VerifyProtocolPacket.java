/*
 * Packet that checks an sms code issued through GetVerifyCodeProtocolPacket, giving the base class
 * the callback, a path and a fresh VerifyResponse.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.VerifyResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 验证验证码协议类
 */
public class VerifyProtocolPacket extends SignAppHttpProtocolPacket<VerifyRequest> {

    public VerifyProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // The stem app/sms/code with /valid added, with no trailing slash after it.
        return "app/sms/code/valid";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new VerifyResponse();
    }
}
