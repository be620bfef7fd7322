/*
 * Submits a handwritten arbitration document as an upload. An AffirmSummitHandArbitrateRequest is
 * sent through the upload base packet, and the reply is read into an
 * AffirmSummitHandArbitrateResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmSummitHandArbitrateResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class AffirmSummitHandArbitrateProtocolPacket extends UploadHttpProtocolPacket<AffirmSummitHandArbitrateRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmSummitHandArbitrateProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new AffirmSummitHandArbitrateResponse();
    }

    @Override
    protected String getPath() {
        // A fixed path; the uploaded content comes from the request data.
        return "app/mobile/handBook";
    }
}
