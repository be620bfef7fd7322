/*
 * Packet that sends the date range and type of a GetLoanDataRequest, with the token added by its
 * base class, as JSON to app/statistics/loan. The reply goes into a new GetLoanDataResponse with
 * its business and organization pie lists.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 按业务类型和机构类型汇总的数据
 */
public class GetLoanDataProtocolPacket extends StatisticsHttpProtocolPacket<GetLoanDataRequest> {

    public GetLoanDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/loan";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetLoanDataResponse();
    }
}
