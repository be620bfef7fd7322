/*
 * Packet for the find-phone call. It sends to a separate find-phone base URL instead of the server
 * URL, joining that base directly with getPath.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.request.FindPhoneRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class FindPhoneProtocolPacket extends SignAppHttpProtocolPacket<FindPhoneRequest> {
    public FindPhoneProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new FindPhoneResponse();
    }

    @Override
    protected String getUrl() {
        // Plain concatenation adds no separator, so the path carries its own leading slash: a base
        // of B gives B/app/common/findPhone.
        return AppClientSetting.getFindPhoneBaseUrl() + getPath();
    }

    @Override
    protected String getPath() {
        return "/app/common/findPhone";
    }
}
