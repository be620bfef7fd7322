/*
 * Sets up the car-loan people-detail request: SignAppHttpProtocolPacket does the sending, and this
 * class supplies only the endpoint path and the response type to fill.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 汽车金融 案件查询 用户姓名
 */
public class CarLoanCasePeopleDetailProtocolPacket extends SignAppHttpProtocolPacket<CarLoanCasePeopleDetailRequest> {

    public CarLoanCasePeopleDetailProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected String getPath() {
        // This is a fixed path with no query string, and no request fields are appended to it.
        return "app/apply/car/confirm/peopleDetail";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CarLoanCasePeopleDetailResponse();
    }
}
