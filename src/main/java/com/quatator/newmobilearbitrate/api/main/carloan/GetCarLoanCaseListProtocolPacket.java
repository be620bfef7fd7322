/*
 * Fetches a page of car-loan cases from the list endpoint, carrying the paging, sorting,
 * operate-type and organization filters in the query string of its path.
 */
package com.quatator.newmobilearbitrate.api.main.carloan;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.GetCarLoanCaseListResponse;
import com.quatator.newmobilearbitrate.api.main.base.JsonHttpProtocolPacket;

/**
 * 获取 汽车金融案件列表协议
 */
public class GetCarLoanCaseListProtocolPacket extends JsonHttpProtocolPacket<GetCarLoanCaseListRequest>{
    public GetCarLoanCaseListProtocolPacket(HttpCallback httpCall) {
        super(httpCall);
    }
    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarLoanCaseListResponse();
    }

    @Override
    protected String getPath() {
        // The path is rebuilt from getRequestData() on each call, so the request must be set
        // first; values are concatenated without encoding, a null becomes "null", and page 1 with
        // size 20 gives "...list?p:page=1&p:size=20&...".
        return "app/apply/car/confirm/list" +
                "?p:page=" + getRequestData().getPage() +
                "&p:size=" + getRequestData().getPageSize() +
                "&p:sort=" + getRequestData().getSortType() +
                "&operateType=" + getRequestData().getOperateType() +
                "&collectorOrganization.id=" + getRequestData().getOperateId();
    }
}
