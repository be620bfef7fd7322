/*
 * Request model asking for the third-level organizations under one organization; it sends that
 * organization's id as the single parameter oid, and a null id is still added as an entry.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request.statistics;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个机构下属的三级机构
 */
public class GetThreeLevelDataRequest extends RequestData {

    private String oid;

    public GetThreeLevelDataRequest(String oid) {
        this.oid = oid;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("oid", oid);
        return params;
    }
}
