/*
 * Defines the HTTP packet that fetches statistics for a span of dates. It sends a
 * GetWeekDataRequest through StatisticsHttpProtocolPacket to the week path and reads the reply
 * into a GetMainDataResponse.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetWeekDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 一段日期内的统计数据
 */
public class GetWeekDataProtocolPacket extends StatisticsHttpProtocolPacket<GetWeekDataRequest> {

    public GetWeekDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/week";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // The reply is parsed with GetMainDataResponse, so this range query yields the same
        // response type as that class's other users.
        return new GetMainDataResponse();
    }
}
