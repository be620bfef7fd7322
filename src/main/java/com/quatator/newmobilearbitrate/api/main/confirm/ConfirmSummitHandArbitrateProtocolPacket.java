/*
 * Upload packet for the app/mobile/handBook endpoint, typed by its request class. The subclass has
 * no state of its own: it forwards the callback, names the fixed path and creates an empty
 * response of the matching type.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmSummitHandArbitrateResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class ConfirmSummitHandArbitrateProtocolPacket extends UploadHttpProtocolPacket<ConfirmSummitHandArbitrateRequest> {

    public ConfirmSummitHandArbitrateProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new ConfirmSummitHandArbitrateResponse();
    }

    @Override
    protected String getPath() {
        // The path carries no parameters; everything sent comes from the request object.
        return "app/mobile/handBook";
    }
}
