/*
 * Declares a sign request for the SignAppHttpProtocolPacket base, with path app/qrcode/code and
 * NewSignByScanCodeResponse as the reply type. Building and sending stay with the base.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.NewSignByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.NewSignByScanCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:移动仲裁首页扫描二维码-新版-签字接口</p>
 */
public class NewSignByScanCodeProtocolPacket extends SignAppHttpProtocolPacket<NewSignByScanCodeRequest> {
    @Override
    protected String getPath() {
        // Same path as SignByScanCodeProtocolPacket; the two packets differ only in their request
        // and response classes.
        return "app/qrcode/code";
    }

    public NewSignByScanCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new NewSignByScanCodeResponse();
    }
}
