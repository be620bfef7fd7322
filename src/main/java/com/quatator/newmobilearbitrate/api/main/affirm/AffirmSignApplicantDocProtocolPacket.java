/*
 * Fetches the applicant's document for signing. An AffirmSignApplicantDocRequest is sent through
 * the array base packet, and the reply is read into an AffirmSignApplicantDocResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

public class AffirmSignApplicantDocProtocolPacket extends ArrayHttpProtocolPacket<AffirmSignApplicantDocRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmSignApplicantDocProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new AffirmSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // A fixed relative path, with no request fields added to it.
        return "app/mobile/peDocOut";
    }
}
