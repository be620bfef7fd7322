/*
 * JSON-style packet for the paged list endpoint. Unlike the other packets, its path is built from
 * the request data, so that data must already be set whenever getPath runs.
 */
package com.quatator.newmobilearbitrate.api.main.confirm;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.GetConfirmCaseListResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

public class GetConfirmCaseListProtocolPacket extends JsonHttpProtocolPacket<GetConfirmCaseListRequest> {

    public GetConfirmCaseListProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetConfirmCaseListResponse();
    }

    @Override
    protected String getPath() {
        // Builds the query by plain concatenation of the request getters, with no encoding. For
        // example, page 1, size 20, sort "asc", operateType 2 and operateId 7 give
        // app/mobile/list?p:page=1&p:size=20&p:sort=asc&operateType=2&collectorOrganization.id=7.
        // A null getter result appears as the text "null".
        return "app/mobile/list" +
                "?p:page=" + getRequestData().getPage()+
                "&p:size=" + getRequestData().getPageSize() +
                "&p:sort=" + getRequestData().getSortType() +
                "&operateType=" + getRequestData().getOperateType() +
                "&collectorOrganization.id=" + getRequestData().getOperateId();
    }
}
