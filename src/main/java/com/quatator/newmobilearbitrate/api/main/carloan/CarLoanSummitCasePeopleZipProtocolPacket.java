/*
 * Submits the case-people data to the saveApply endpoint through UploadHttpProtocolPacket, so each
 * request field becomes a table parameter and File values go by absolute path with the file flag
 * set.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanSummitCasePeopleZipResponse;
import com.quatator.newmobilearbitrate.api.main.base.UploadHttpProtocolPacket;

/**
 * 提交 申请人 条件
 */
public class CarLoanSummitCasePeopleZipProtocolPacket extends UploadHttpProtocolPacket<CarLoanSummitCasePeopleZipRequest> {
    public CarLoanSummitCasePeopleZipProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CarLoanSummitCasePeopleZipResponse();
    }

    @Override
    protected String getPath() {
        // This is a plain path; all the data travels in the upload parameters, not in the URL.
        return "app/apply/car/confirm/saveApply";
    }
}
