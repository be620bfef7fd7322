/*
 * Packet for the detail of one pie slice: it posts the date range, status and type id of a
 * GetLoanDetailDataRequest, plus the token, to app/statistics/loan/detail. The reply becomes a
 * GetLoanDetailDataResponse, a list of the same PieData used by the summary.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDetailDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDetailDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 饼图中一块的明细
 */
public class GetLoanDetailDataProtocolPacket extends StatisticsHttpProtocolPacket<GetLoanDetailDataRequest> {

    public GetLoanDetailDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/loan/detail";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetLoanDetailDataResponse();
    }
}
