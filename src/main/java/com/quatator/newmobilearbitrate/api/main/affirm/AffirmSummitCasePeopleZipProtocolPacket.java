/*
 * Submits the people and files of an affirm case as an upload. An AffirmSummitCasePeopleZipRequest
 * is sent through the upload base packet, and the reply is read into an
 * AffirmSummitCasePeopleZipResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmSummitCasePeopleZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class AffirmSummitCasePeopleZipProtocolPacket extends UploadHttpProtocolPacket<AffirmSummitCasePeopleZipRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmSummitCasePeopleZipProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the upload's reply.
        return new AffirmSummitCasePeopleZipResponse();
    }

    @Override
    protected String getPath() {
        // A fixed path; what is uploaded is carried by the request data.
        return "app/mobile/saveApply";
    }
}
