/*
 * Declares the older scan-code sign request on the SignAppHttpProtocolPacket base. It posts to
 * app/qrcode/code and reads the reply as SignByScanCodeResponse.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SignByScanCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:移动仲裁首页扫描二维码-签字接口</p>
 */
public class SignByScanCodeProtocolPacket extends SignAppHttpProtocolPacket<SignByScanCodeRequest> {
    @Override
    protected String getPath() {
        // Same path as NewSignByScanCodeProtocolPacket; only the request and response classes tell
        // them apart.
        return "app/qrcode/code";
    }

    public SignByScanCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignByScanCodeResponse();
    }
}
