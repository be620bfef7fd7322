/*
 * Builds a request for the signed applicant document of a car loan case, sending the apply id with
 * a hash and a CertUtil signature, then the collector parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetCarLoanSignApplicantDocRequest extends CollectorRequestData {
    String applyId;

    public GetCarLoanSignApplicantDocRequest(String applyId) {
        this.applyId = applyId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyId);
        // The hash is just the apply id itself, and cipher signs that same value.
        requestMap.put("hash", applyId);
        requestMap.put("cipher", CertUtil.signString(applyId));
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
