/*
 * Builds the query for the confirmation case people of an application, sending applyid and
 * operateType ahead of the inherited gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetConfirmCasePeopleRequest extends CollectorRequestData {

    private String applyid;
    private String operateType;

    public GetConfirmCasePeopleRequest(String applyid, String operateType) {
        this.applyid = applyid;
        this.operateType = operateType;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyid);
        data.put("operateType", operateType);
        // The parent map is copied in after the request's own keys. When no user is cached, it
        // adds nothing.
        data.putAll(super.buildRequest());
        return data;
    }
}
