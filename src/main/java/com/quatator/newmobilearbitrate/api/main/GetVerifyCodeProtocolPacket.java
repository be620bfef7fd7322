/*
 * Packet that requests an sms code, paired with VerifyProtocolPacket, which checks it on the
 * app/sms/code/valid path.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetVerifyCodeProtocolPacket extends SignAppHttpProtocolPacket<GetVerifyCodeRequest> {

    public GetVerifyCodeProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Keeps its trailing slash, so this text differs from the verify path's stem by that
        // character.
        return "app/sms/code/";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetVerifyCodeResponse();
    }

}
