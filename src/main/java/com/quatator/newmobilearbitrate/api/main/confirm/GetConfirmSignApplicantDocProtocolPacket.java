/*
 * JSON-style packet for the app/mobile/peDocSign endpoint, with its own request type. It overrides
 * only the constant path and the factory creating its response, and passes the constructor's
 * callback unchanged to the base class.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class GetConfirmSignApplicantDocProtocolPacket extends JsonHttpProtocolPacket<GetConfirmSignApplicantDocRequest> {

    public GetConfirmSignApplicantDocProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetConfirmSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // A fixed path with no query string, unlike the list packet in this package.
        return "app/mobile/peDocSign";
    }
}
