/*
 * Fetches the applicant's finished document for an affirm case. A GetAffirmApplicantDocRequest is
 * sent through the signed-app base packet, and the reply is read into a
 * GetAffirmApplicantDocResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetAffirmApplicantDocProtocolPacket extends SignAppHttpProtocolPacket<GetAffirmApplicantDocRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public GetAffirmApplicantDocProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new GetAffirmApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // A fixed relative path, with no request fields added to it.
        return "app/mobile/peFinish";
    }
}
