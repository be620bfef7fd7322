/*
 * Fetches the details of one person on an affirm case. An AffirmCasePeopleDetailRequest is sent
 * through the signed-app base packet, and the reply is read into an
 * AffirmCasePeopleDetailResponse.
 */
package com.quatator.newmobilearbitrate.api.main.affirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class AffirmCasePeopleDetailProtocolPacket extends SignAppHttpProtocolPacket<AffirmCasePeopleDetailRequest> {
    /**
     * Only passes the callback to the base class.
     */
    public AffirmCasePeopleDetailProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected String getPath() {
        // A fixed path, with no request fields added to it.
        return "app/mobile/peopleDetail";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new response object, whose type must match what the endpoint
        // returns.
        return new AffirmCasePeopleDetailResponse();
    }
}
