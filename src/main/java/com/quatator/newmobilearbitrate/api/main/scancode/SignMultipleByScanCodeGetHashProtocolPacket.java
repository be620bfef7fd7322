/*
 * Builds its address exactly like SignByScanCodeGetHashProtocolPacket and takes the same request
 * type. The reply is parsed into SignMultipleByScanCodeGetHashResponse instead.
 */
package com.quatator.newmobilearbitrate.api.main.scancode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignByScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.scancode.SignMultipleByScanCodeGetHashResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * <p>application:签字调用哈希值接口</p>
 */
public class SignMultipleByScanCodeGetHashProtocolPacket extends SignAppHttpProtocolPacket<SignByScanCodeGetHashRequest> {

    public SignMultipleByScanCodeGetHashProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Public here rather than protected, so code outside the hierarchy can read the address.
        // The request data and its bean must be set first, and the two URLs are joined with no
        // separator.
        return getRequestData().getSignByScanBean().getUploadUrl() + getRequestData().getSignByScanBean().getAppUrl();
    }

    @Override
    protected String getPath() {
        // No relative path; getUrl above gives the full address.
        return null;
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignMultipleByScanCodeGetHashResponse();
    }
}
