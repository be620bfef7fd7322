/*
 * Upload packet bound to app/mobile/saveApply, with its own request type. It contributes nothing
 * beyond the constant path and the factory for its response type. The callback passed to the
 * constructor is handed unchanged to the upload base.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmSummitCasePeopleZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class ConfirmSummitCasePeopleZipProtocolPacket extends UploadHttpProtocolPacket<ConfirmSummitCasePeopleZipRequest> {

    public ConfirmSummitCasePeopleZipProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A fresh instance each time, so concurrent or repeated sends never share parsed results.
        return new ConfirmSummitCasePeopleZipResponse();
    }

    @Override
    protected String getPath() {
        return "app/mobile/saveApply";
    }
}
