/*
 * Sends the respondent's signature submission to the signbook endpoint through
 * UploadHttpProtocolPacket, so File fields go as flagged parameters by absolute path and the reply
 * fills a CarLoanRespondentSignResponse.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

/**
 * 被申请人提交签名
 */
public class CarLoanRespondentSignProtocolPacket extends UploadHttpProtocolPacket<CarLoanRespondentSignRequest> {
    public CarLoanRespondentSignProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // The response is created fresh on each call, so no response state carries over between
        // submissions.
        return new CarLoanRespondentSignResponse();
    }

    @Override
    protected String getPath() {
        return "app/apply/car/confirm/signbook";
    }
}
