/*
 * Wraps a Hash object taken from a CarLoanRespondentSignResponse into a one-entry request map; it
 * extends RequestData directly, so no collector parameters are added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanRespondentGetDocRequest extends RequestData {
    private CarLoanRespondentSignResponse.Hash hash;

    public CarLoanRespondentGetDocRequest(CarLoanRespondentSignResponse.Hash hash) {
        this.hash = hash;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        // The hash travels as one JSON string produced by JSONUtils, not as separate fields.
        requestMap.put("hash", JSONUtils.jsonToString(hash));
        return requestMap;
    }
}
