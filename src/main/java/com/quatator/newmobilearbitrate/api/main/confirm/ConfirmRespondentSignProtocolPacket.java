/*
 * Upload packet that posts to app/mobile/signbook using its own request type. The class keeps no
 * fields: the constructor forwards the callback to the superclass, and the overrides return the
 * fixed path and a fresh response object.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class ConfirmRespondentSignProtocolPacket extends UploadHttpProtocolPacket<ConfirmRespondentSignRequest> {

    public ConfirmRespondentSignProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new ConfirmRespondentSignResponse();
    }

    @Override
    protected String getPath() {
        // A constant path with no query part; any data travels only through the request object.
        return "app/mobile/signbook";
    }
}
