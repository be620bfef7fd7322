/*
 * Packet for the car-loan ID-card recognition upload, extending the upload base with its request
 * type. It holds no state: it passes the callback through, names the endpoint and produces an
 * empty typed response.
 */
package com.quatator.newmobilearbitrate.api.main.check;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetCarLoanIDCardInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.check.GetCarLoanIDCardInfoResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

public class GetCarLoanIDCardInfoProtocolPacket extends UploadHttpProtocolPacket<GetCarLoanIDCardInfoRequest> {

    public GetCarLoanIDCardInfoProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Shares the app/apply/car/confirm prefix with the car-loan face-compare packet.
        return "app/apply/car/confirm/idcard/recognition";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarLoanIDCardInfoResponse();
    }
}
