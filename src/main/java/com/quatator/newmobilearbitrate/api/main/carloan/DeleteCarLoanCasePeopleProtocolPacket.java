/*
 * Targets the removeDe endpoint for removing a respondent's details, relying on
 * JsonHttpProtocolPacket to build and send the request and supplying only the path and the
 * response type.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.DeleteCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.DeleteCarLoanCasePeopleResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

/**
 * 汽车案件管理   删除被申请人的信息
 */
public class DeleteCarLoanCasePeopleProtocolPacket extends JsonHttpProtocolPacket<DeleteCarLoanCasePeopleRequest> {

    public DeleteCarLoanCasePeopleProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new DeleteCarLoanCasePeopleResponse();
    }

    @Override
    protected String getPath() {
        // This is a fixed path with no query string; no identifying fields are put into the URL
        // here.
        return "app/apply/car/confirm/removeDe";
    }
}
