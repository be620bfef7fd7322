/*
 * Targets the peFinish endpoint for downloading the final arbitration document;
 * SignAppHttpProtocolPacket handles the request, and this class names only the path and the
 * response class.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 申请人及代理人 仲裁庭形成的最后仲裁文书下载
 */
public class GetCarLoanApplicantDocProtocolPacket extends SignAppHttpProtocolPacket<GetCarLoanApplicantDocRequest> {
    public GetCarLoanApplicantDocProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarLoanApplicantDocResponse();
    }

    @Override
    protected String getPath() {
        // This is a fixed relative path, and no request fields are appended to it.
        return "app/apply/car/confirm/peFinish";
    }
}
