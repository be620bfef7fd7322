/*
 * Signed-app packet for the app/mobile/peFinish endpoint, parameterized with its own request type.
 * The constructor forwards the callback, and the two overrides provide the constant path and a
 * fresh response for the result.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetConfirmApplicantDocProtocolPacket extends SignAppHttpProtocolPacket<GetConfirmApplicantDocRequest> {

    public GetConfirmApplicantDocProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Never cached: each call builds its own empty response.
        return new GetConfirmApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        return "app/mobile/peFinish";
    }
}
