/*
 * Sends the manual-arbitration confirmation to the handBook endpoint as an upload:
 * UploadHttpProtocolPacket turns the request fields, files included, into table parameters plus an
 * accept header.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanSummitHandArbitrateResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

/**
 * 汽车调解 申请人确认 手动仲裁
 */
public class CarLoanSummitHandArbitrateProtocolPacket extends UploadHttpProtocolPacket<CarLoanSummitHandArbitrateRequest> {
    public CarLoanSummitHandArbitrateProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new response is created on each call, so separate submissions do not share result
        // objects.
        return new CarLoanSummitHandArbitrateResponse();
    }

    @Override
    protected String getPath() {
        return "app/apply/car/confirm/handBook";
    }
}
