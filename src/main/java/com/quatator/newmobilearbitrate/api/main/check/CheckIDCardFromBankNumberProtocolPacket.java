/*
 * Ties the ID-card-against-credit-card verification endpoint to its request and response types by
 * extending the signed-app packet base. Callers construct it with an HttpCallback, and the
 * subclass supplies only the path and an empty response to fill.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardFromBankNumberRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.CheckIDCardFromBankNumberResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

public class CheckIDCardFromBankNumberProtocolPacket extends SignAppHttpProtocolPacket<CheckIDCardFromBankNumberRequest> {

    public CheckIDCardFromBankNumberProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Fixed path: nothing from the request data is placed into it.
        return "app/verify/idcard/creditCard";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Created fresh on every call rather than cached.
        return new CheckIDCardFromBankNumberResponse();
    }
}
