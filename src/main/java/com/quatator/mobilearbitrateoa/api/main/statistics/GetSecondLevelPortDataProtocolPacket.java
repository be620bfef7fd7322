/*
 * Defines the HTTP packet that asks for port statistics of a second-level organization. It sends a
 * GetPortDataRequest to the relative path below through StatisticsHttpProtocolPacket, and gives
 * that base class a new GetSecondLevelPortDataResponse to fill with the reply.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetPortDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetSecondLevelPortDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 二级机构的端口统计
 */
public class GetSecondLevelPortDataProtocolPacket extends StatisticsHttpProtocolPacket<GetPortDataRequest> {

    public GetSecondLevelPortDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Shares the port/ prefix with the third-level port packet; only the last segment tells
        // the two levels apart.
        return "app/statistics/port/second";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Builds a new object on each call, so replies to separate requests never share a response
        // instance.
        return new GetSecondLevelPortDataResponse();
    }
}
