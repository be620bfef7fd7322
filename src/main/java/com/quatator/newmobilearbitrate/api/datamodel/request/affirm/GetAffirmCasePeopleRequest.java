/*
 * Queries with an apply id and an operate type, sent under "applyid" and then "operateType",
 * followed by the parent's collector parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetAffirmCasePeopleRequest extends CollectorRequestData {
    private String applyid;
    private String operateType;

    public GetAffirmCasePeopleRequest(String applyid, String operateType) {
        this.applyid = applyid;
        this.operateType = operateType;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Neither value gets a default, so null arguments are stored as null values, which
        // LinkedHashMap accepts.
        params.put("applyid", applyid);
        params.put("operateType", operateType);
        params.putAll(super.buildRequest());
        return params;
    }
}
