/*
 * Points ArrayHttpProtocolPacket at the peDocOut endpoint for the applicant's online signing;
 * request handling is inherited, and only the path and the response class are given here.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanSignApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

/**
 * 申请人在线签名
 */
public class CarLoanSignApplicantDocProtocolPacket extends ArrayHttpProtocolPacket<CarLoanSignApplicantDocRequest> {
    public CarLoanSignApplicantDocProtocolPacket(HttpCallback httpCall){
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CarLoanSignApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // This is a fixed relative path, and no request fields are appended to it.
        return "app/apply/car/confirm/peDocOut";
    }
}
