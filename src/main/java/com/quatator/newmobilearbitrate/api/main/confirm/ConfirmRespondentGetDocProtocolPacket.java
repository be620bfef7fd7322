/*
 * Array-style packet for the app/docsign endpoint, parameterized with its request type. Like the
 * other packets here, it contributes only a constant path and a response factory. The two
 * overrides appear in the opposite order from the check packets, which has no effect on behaviour.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentGetDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

public class ConfirmRespondentGetDocProtocolPacket extends ArrayHttpProtocolPacket<ConfirmRespondentGetDocRequest> {

    public ConfirmRespondentGetDocProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call yields a separate, blank response instance.
        return new ConfirmRespondentGetDocResponse();
    }

    @Override
    protected String getPath() {
        return "app/docsign";
    }
}
