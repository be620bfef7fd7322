/*
 * Fetches a document for the respondent to sign. An AffirmRespondentGetDocRequest is sent through
 * the array base packet, and the reply is read into an AffirmRespondentGetDocResponse created per
 * call.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentGetDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

public class AffirmRespondentGetDocProtocolPacket extends ArrayHttpProtocolPacket<AffirmRespondentGetDocRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmRespondentGetDocProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object that the base class fills from the reply.
        return new AffirmRespondentGetDocResponse();
    }

    @Override
    protected String getPath() {
        // A fixed relative path, with no query parameters.
        return "app/docsign";
    }
}
