/*
 * Builds the request for the applicant document of one application: applyid, plus the inherited
 * gatherId added last.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetConfirmApplicantDocRequest extends CollectorRequestData {

    /**
     * This field is package-private rather than private, so other classes in this package can read
     * or change it before buildRequest runs.
     */
    String applyId;

    public GetConfirmApplicantDocRequest(String applyId) {
        this.applyId = applyId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyId);
        data.putAll(super.buildRequest());
        return data;
    }
}
