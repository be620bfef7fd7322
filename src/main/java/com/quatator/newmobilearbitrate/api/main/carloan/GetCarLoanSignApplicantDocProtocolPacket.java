/*
 * Targets the peDocSign endpoint for the respondent's arbitration document download, leaving
 * request building and sending to JsonHttpProtocolPacket and supplying only the path and the
 * response type.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

/**
 * 被申请人 下载仲裁文书
 */
public class GetCarLoanSignApplicantDocProtocolPacket extends JsonHttpProtocolPacket<GetCarLoanSignApplicantDocRequest> {
    public GetCarLoanSignApplicantDocProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new response object is created on each call, so separate requests never share one.
        return new GetCarLoanSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        return "app/apply/car/confirm/peDocSign";
    }
}
