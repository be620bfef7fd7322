/*
 * Removes a person from an affirm case. A DeleteAffirmCasePeopleRequest is sent through the JSON
 * base packet, and the reply is read into a DeleteAffirmCasePeopleResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.DeleteAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.DeleteAffirmCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class DeleteAffirmCasePeopleProtocolPacket extends JsonHttpProtocolPacket<DeleteAffirmCasePeopleRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public DeleteAffirmCasePeopleProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new DeleteAffirmCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        // A fixed path; which person to remove comes from the request data, not from the path.
        return "app/mobile/removeDe";
    }
}
