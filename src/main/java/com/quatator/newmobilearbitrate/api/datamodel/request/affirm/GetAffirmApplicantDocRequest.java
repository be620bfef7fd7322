/*
 * Requests by apply id alone, sending it under "applyid" and then appending the parent's collector
 * parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetAffirmApplicantDocRequest extends CollectorRequestData {

    /**
     * The field is package-private rather than private, so other classes in this package can read
     * or replace it before buildRequest runs.
     */
    String applyId;

    public GetAffirmApplicantDocRequest(String applyId){
        this.applyId = applyId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("applyid", applyId);
        params.putAll(super.buildRequest());
        return params;
    }
}
