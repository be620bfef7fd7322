/*
 * Request model for one month's statistics.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个月的统计数据，月份格式 yyyy-MM
 */
public class GetMonthlyDataRequest extends RequestData {

    private String yearAndMonthly;

    public GetMonthlyDataRequest(String yearAndMonthly) {
        this.yearAndMonthly = yearAndMonthly;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The field yearAndMonthly is sent under the shorter key month, so renaming the field
        // leaves the parameter name unchanged.
        params.put("month", yearAndMonthly);
        return params;
    }
}
