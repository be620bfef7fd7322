/*
 * Request model for daily statistics between two dates.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一段日期内每天的统计数据，日期格式 yyyy-MM-dd
 */
public class GetWeekDataRequest extends RequestData {

    private String beginTime;
    private String endTime;

    public GetWeekDataRequest(String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Uses the keys beginTime and endTime, unlike the startDate and endDate keys of the loan
     * requests, so the two request types are not interchangeable.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        return params;
    }
}
