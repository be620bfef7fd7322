/*
 * Signed-app packet bound to app/mobile/findPeople, typed by its request class. It keeps no state:
 * the callback goes to the superclass, and the overrides return the fixed path and a new response
 * object.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetConfirmCasePeopleProtocolPacket extends SignAppHttpProtocolPacket<GetConfirmCasePeopleRequest> {

    public GetConfirmCasePeopleProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A separate, blank response instance on every call.
        return new GetConfirmCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        return "app/mobile/findPeople";
    }
}
