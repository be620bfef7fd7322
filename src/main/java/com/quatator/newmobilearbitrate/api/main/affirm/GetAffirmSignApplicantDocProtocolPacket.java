/*
 * Fetches the applicant's document to sign for an affirm case. A GetAffirmSignApplicantDocRequest
 * is sent through the JSON base packet, and the reply is read into a
 * GetAffirmSignApplicantDocResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class GetAffirmSignApplicantDocProtocolPacket extends JsonHttpProtocolPacket<GetAffirmSignApplicantDocRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public GetAffirmSignApplicantDocProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new GetAffirmSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // A fixed relative path; the request fields are not added to it.
        return "app/mobile/peDocSign";
    }
}
