/*
 * Builds the parameters for submitting a hand arbitrate zip for one person on a car loan case,
 * identified by apply id and did, plus the CollectorRequestData parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanSummitHandArbitrateRequest extends CollectorRequestData {
    private String applyId;
    private String dId;
    private String zipPath;

    public CarLoanSummitHandArbitrateRequest(String applyId, String dId, String zipPath) {
        this.applyId = applyId;
        this.dId = dId;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyId);
        requestMap.put("did", dId);
        // zipPath must be non-null, since new File throws NullPointerException on null; the file
        // itself is not opened here.
        requestMap.put("file", new File(this.zipPath));
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
