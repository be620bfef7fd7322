/*
 * Declares the scan-code login request on the SignAppHttpProtocolPacket base, which does all the
 * sending. The subclass gives the relative path qrcode/login and LoginScanCodeResponse as the
 * reply type.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.LoginScanCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:扫码登录接口</p>
 */
public class LoginScanCodeProtocolPacket extends SignAppHttpProtocolPacket<LoginScanCodeRequest> {
    @Override
    protected String getPath() {
        // Unlike the hash packet, this path has no app/ prefix.
        return "qrcode/login";
    }

    public LoginScanCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new LoginScanCodeResponse();
    }
}
