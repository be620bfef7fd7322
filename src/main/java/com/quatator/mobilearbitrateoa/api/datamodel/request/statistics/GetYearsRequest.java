/*
 * Request model for the years that have statistics; it has no fields, and buildRequest returns a
 * new empty map on each call.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 有统计数据的年份
 */
public class GetYearsRequest extends RequestData {

    public GetYearsRequest() {
    }

    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }
}
