/*
 * Defines the HTTP packet that asks which years have statistics. It sends a GetYearsRequest
 * through StatisticsHttpProtocolPacket and reads the reply into the plain base response type.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetYearsRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 有统计数据的年份，返回年份的列表
 */
public class GetYearsProtocolPacket extends StatisticsHttpProtocolPacket<GetYearsRequest> {

    public GetYearsProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/years";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // No dedicated subclass or type argument is given, so no specific data class describes the
        // year list here.
        return new ArbitrateResponseData();
    }
}
