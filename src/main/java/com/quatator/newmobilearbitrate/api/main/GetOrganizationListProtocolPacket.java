/*
 * Packet for the user organization list; SignAppHttpProtocolPacket receives the callback, the path
 * and a new GetOrganizationListResponse per call.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetOrganizationListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.GetOrganizationListResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class GetOrganizationListProtocolPacket extends SignAppHttpProtocolPacket<GetOrganizationListRequest> {
    public GetOrganizationListProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetOrganizationListResponse();
    }

    @Override
    protected String getPath() {
        // A relative path with no leading slash, like the other sign-app packets that do not
        // override getUrl.
        return "app/user/organization";
    }
}
