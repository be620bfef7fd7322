/*
 * Request model holding one year string, sent under the key year; the value is passed on exactly
 * as given, with no format check.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一年的统计数据
 */
public class GetMainDataRequest extends RequestData {

    private String year;

    public GetMainDataRequest(String year) {
        this.year = year;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("year", year);
        return params;
    }
}
