/*
 * Declares the scan-code login hash request for the SignAppHttpProtocolPacket base. The subclass
 * supplies only the relative path app/getSign and the response class. Building and sending the
 * request, and reporting to the HttpCallback, stay with the base.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.LoginScanCodeGetHashResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:扫码登录获取哈希值接口</p>
 */
public class LoginScanCodeGetHashProtocolPacket extends SignAppHttpProtocolPacket<LoginScanCodeGetHashRequest> {
    @Override
    protected String getPath() {
        return "app/getSign";
    }

    public LoginScanCodeGetHashProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the base to fill with the reply.
        return new LoginScanCodeGetHashResponse();
    }
}
