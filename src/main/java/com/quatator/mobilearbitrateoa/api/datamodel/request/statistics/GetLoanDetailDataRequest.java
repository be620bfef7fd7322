/*
 * Request model for the detail of one pie chart slice, identified by a date range, a status and a
 * type id.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 饼图中一块的明细，status 见 BasePieChartModel.getStatus，typeId 为业务类型或机构标识
 */
public class GetLoanDetailDataRequest extends RequestData {

    private String startDate;
    private String endDate;
    private String status;
    private String typeId;

    public GetLoanDetailDataRequest(String startDate, String endDate, String status, String typeId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.typeId = typeId;
    }

    /**
     * Keys are added in a fixed order (startDate, endDate, status, typeId), and a LinkedHashMap
     * keeps that order when iterated; null values stay in the map as entries.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("status", status);
        params.put("typeId", typeId);
        return params;
    }
}
