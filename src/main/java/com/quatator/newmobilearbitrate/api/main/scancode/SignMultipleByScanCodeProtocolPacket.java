/*
 * Declares the multiple-sign request on ArrayHttpProtocolPacket rather than the
 * SignAppHttpProtocolPacket used by its sibling packets. It supplies the path /app/sign/data and
 * SignMultipleByScanCodeResponse as the reply type.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignMultipleByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SignMultipleByScanCodeResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

/**
 * <p>application:新扫描二维码-签字接口</p>
 */
public class SignMultipleByScanCodeProtocolPacket extends ArrayHttpProtocolPacket<SignMultipleByScanCodeRequest> {

    public SignMultipleByScanCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // Unlike the other scan-code paths, this one starts with a slash.
        return "/app/sign/data";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignMultipleByScanCodeResponse();
    }
}
