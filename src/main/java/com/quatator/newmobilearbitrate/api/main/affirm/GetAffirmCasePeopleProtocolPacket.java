/*
 * Looks up the people on an affirm case. A GetAffirmCasePeopleRequest is sent through the
 * signed-app base packet, and the reply is read into a GetAffirmCasePeopleResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetAffirmCasePeopleProtocolPacket extends SignAppHttpProtocolPacket<GetAffirmCasePeopleRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public GetAffirmCasePeopleProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call creates a new response object for the reply.
        return new GetAffirmCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        // A fixed relative path, with no request fields added to it.
        return "app/mobile/findPeople";
    }
}
