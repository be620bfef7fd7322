/*
 * Sends the scan-code sign hash request to an address carried in the request rather than a fixed
 * path. getUrl joins the upload URL and app URL of the request's signByScanBean. The request data
 * and its bean must be set before the base asks for the URL, and the reply is parsed into
 * SignByScanCodeGetHashResponse.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignByScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SignByScanCodeGetHashResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:移动仲裁首页扫描二维码-签字-哈希值接口</p>
 */
public class SignByScanCodeGetHashProtocolPacket extends SignAppHttpProtocolPacket<SignByScanCodeGetHashRequest> {
    @Override
    protected String getPath() {
        // No relative path is given; the overridden getUrl supplies the whole address.
        return null;
    }

    public SignByScanCodeGetHashProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getUrl() {
        // Plain concatenation with no separator, so one of the two parts must carry it. A null
        // upload URL becomes the text "null", and a null request or bean throws
        // NullPointerException.
        return getRequestData().getSignByScanBean().getUploadUrl() + getRequestData().getSignByScanBean().getAppUrl();
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignByScanCodeGetHashResponse();
    }
}
