/*
 * Signed-app packet bound to the app/mobile/peopleDetail endpoint. It fixes the request type
 * through the generic parameter and overrides only the path and the factory that creates the
 * matching response object. The callback given to the constructor is handed unchanged to the base.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class ConfirmCasePeopleDetailProtocolPacket extends SignAppHttpProtocolPacket<ConfirmCasePeopleDetailRequest> {

    public ConfirmCasePeopleDetailProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/mobile/peopleDetail";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new, empty response on every call, so each request gets its own result object.
        return new ConfirmCasePeopleDetailResponse();
    }
}
