/*
 * Array-style packet for the app/mobile/peDocOut endpoint, typed by its request class. It only
 * forwards the callback and supplies two values: the relative path and a new response object to be
 * filled.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

public class ConfirmSignApplicantDocProtocolPacket extends ArrayHttpProtocolPacket<ConfirmSignApplicantDocRequest> {

    public ConfirmSignApplicantDocProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Created anew per call; no response object is reused between sends.
        return new ConfirmSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        return "app/mobile/peDocOut";
    }
}
