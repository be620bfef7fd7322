/*
 * Request model for the port statistics of one organization over a time range, sent as oid,
 * startTime and endTime.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个机构在一段日期内的端口统计
 */
public class GetPortDataRequest extends RequestData {

    private String oid;
    private String startTime;
    private String endTime;

    public GetPortDataRequest(String oid, String startTime, String endTime) {
        this.oid = oid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * No format is imposed on the time strings here; they go into the map exactly as they were
     * passed to the constructor.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("oid", oid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }
}
