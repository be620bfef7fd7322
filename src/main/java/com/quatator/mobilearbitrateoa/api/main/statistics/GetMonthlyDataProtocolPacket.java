/*
 * Packet for one month's statistics, posting the month key and the token to
 * app/statistics/monthly. It reuses GetMainDataResponse, so monthly and yearly replies share the
 * MainData shape, including the Parcelable support and the per-period item list.
 */
package com.quatator.mobilearbitrateoa.api.main.statistics;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMonthlyDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetMainDataResponse;
import com.quatator.mobilearbitrateoa.api.main.base.StatisticsHttpProtocolPacket;

/**
 * 一个月的统计数据
 */
public class GetMonthlyDataProtocolPacket extends StatisticsHttpProtocolPacket<GetMonthlyDataRequest> {

    public GetMonthlyDataProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected String getPath() {
        return "app/statistics/monthly";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetMainDataResponse();
    }
}
