/*
 * Request model carrying a date range and a summary type; buildRequest puts startDate, endDate and
 * type into an insertion-ordered map, so the parameters keep that order when the map is iterated.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一段日期内按业务类型和机构类型汇总的数据，type 为 标的额、受案量 或 预受理
 */
public class GetLoanDataRequest extends RequestData {

    private String startDate;
    private String endDate;
    private String type;

    public GetLoanDataRequest(String startDate, String endDate, String type) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    /**
     * Null fields are still put into the map as entries under their key names.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("type", type);
        return params;
    }
}
