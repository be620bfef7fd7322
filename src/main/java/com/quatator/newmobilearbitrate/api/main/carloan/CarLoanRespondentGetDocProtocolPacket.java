/*
 * Points ArrayHttpProtocolPacket at the app/apply/car/confirm/docsign endpoint and supplies
 * CarLoanRespondentGetDocResponse as the object to fill; all request building and sending stay in
 * the base class.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentGetDocResponse;
import com.quatator.newmobilearbitrate.api.main.base.ArrayHttpProtocolPacket;

/**
 * 被申请人获取 上传文件信息
 */
public class CarLoanRespondentGetDocProtocolPacket extends ArrayHttpProtocolPacket<CarLoanRespondentGetDocRequest> {
    public CarLoanRespondentGetDocProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance on each call keeps the results of separate requests apart.
        return new CarLoanRespondentGetDocResponse();
    }

    @Override
    protected String getPath() {
        return "app/apply/car/confirm/docsign";
    }
}
