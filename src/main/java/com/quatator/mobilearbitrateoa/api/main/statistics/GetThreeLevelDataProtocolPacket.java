/*
 * Defines the HTTP packet that lists the third-level organizations below the current one.
 * StatisticsHttpProtocolPacket sends the GetThreeLevelDataRequest parameters to the org/third path
 * and parses the reply into the response object returned below.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetThreeLevelDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetThreeLevelDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 下属的三级机构
 */
public class GetThreeLevelDataProtocolPacket extends StatisticsHttpProtocolPacket<GetThreeLevelDataRequest> {

    public GetThreeLevelDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        // Sits under org/, apart from the port/ paths used by the port statistics packets.
        return "app/statistics/org/third";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new response per call keeps each request's parsed data separate.
        return new GetThreeLevelDataResponse();
    }
}
