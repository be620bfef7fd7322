/*
 * Builds a request for the people on a car loan case from an apply id and an operate type,
 * appending the CollectorRequestData parameters last.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetCarLoanCasePeopleRequest extends CollectorRequestData {
    private String applyid;
    private String operateType;

    public GetCarLoanCasePeopleRequest(String applyid, String operateType) {
        this.applyid = applyid;
        this.operateType = operateType;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        // Both values go in unchanged, so a null apply id stays null, unlike the submit-zip
        // request, which swaps it for an empty string.
        requestMap.put("applyid", applyid);
        requestMap.put("operateType", operateType);
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
