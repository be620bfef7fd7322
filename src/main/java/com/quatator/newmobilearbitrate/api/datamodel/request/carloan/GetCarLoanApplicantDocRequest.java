/*
 * Builds a request for a car loan case's applicant document: just the apply id, followed by the
 * parameters CollectorRequestData supplies.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetCarLoanApplicantDocRequest extends CollectorRequestData {
    /**
     * Package-private, unlike the other request fields.
     */
    String applyId;

    public GetCarLoanApplicantDocRequest(String applyId) {
        this.applyId = applyId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyId);
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
