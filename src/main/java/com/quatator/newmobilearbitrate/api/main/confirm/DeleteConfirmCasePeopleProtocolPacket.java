/*
 * JSON-style packet posting to app/mobile/removeDe, with its request type fixed by the generic
 * parameter. The class only passes the callback to the base and overrides the path and the
 * response factory, keeping no fields.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.DeleteConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.DeleteConfirmCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class DeleteConfirmCasePeopleProtocolPacket extends JsonHttpProtocolPacket<DeleteConfirmCasePeopleRequest> {

    public DeleteConfirmCasePeopleProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Returns a new response object for every call.
        return new DeleteConfirmCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        return "app/mobile/removeDe";
    }
}
