/*
 * Submits the respondent's signature. An AffirmRespondentSignRequest is sent through the upload
 * base packet, and the reply is read into an AffirmRespondentSignResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class AffirmRespondentSignProtocolPacket extends UploadHttpProtocolPacket<AffirmRespondentSignRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmRespondentSignProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new response instance for the upload's reply.
        return new AffirmRespondentSignResponse();
    }

    @Override
    protected String getPath() {
        // A fixed path; the upload content comes from the request data, not from the path.
        return "app/mobile/signbook";
    }
}
