/*
 * Builds the ordered parameter map for a request naming one person on a car loan case by apply id
 * and did.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanCasePeopleDetailRequest extends CollectorRequestData {
    private String applyId;
    private String dId;

    public CarLoanCasePeopleDetailRequest(String applyId, String dId) {
        this.applyId = applyId;
        this.dId = dId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyId);
        requestMap.put("did", dId);
        // Superclass entries come last, so a key the superclass also sets would overwrite the
        // value put above.
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
