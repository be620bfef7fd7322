/*
 * Packet that posts the year from a GetMainDataRequest, plus the token added by its base class, to
 * app/statistics/main. The reply goes into a new GetMainDataResponse, whose MainData holds the
 * total, the day and week items and the per-period list.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMainDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 一年的统计数据
 */
public class GetMainDataProtocolPacket extends StatisticsHttpProtocolPacket<GetMainDataRequest> {

    public GetMainDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/main";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetMainDataResponse();
    }
}
