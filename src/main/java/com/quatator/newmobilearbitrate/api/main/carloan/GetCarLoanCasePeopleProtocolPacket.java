/*
 * Targets the findPeople endpoint for fetching respondent details; SignAppHttpProtocolPacket does
 * the request work, and this class provides the path and the response class.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 汽车案件管理   获取被申请人的信息
 */
public class GetCarLoanCasePeopleProtocolPacket extends SignAppHttpProtocolPacket<GetCarLoanCasePeopleRequest> {
    public GetCarLoanCasePeopleProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarLoanCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        // This is a fixed path, and no request fields are appended to the URL.
        return "app/apply/car/confirm/findPeople";
    }
}
