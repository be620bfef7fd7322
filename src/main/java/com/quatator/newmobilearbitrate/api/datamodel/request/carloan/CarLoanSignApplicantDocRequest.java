/*
 * Same shape as CarLoanRespondentGetDocRequest: a single hash entry serialized by JSONUtils from a
 * CarLoanRespondentSignResponse.Hash, with no collector parameters because it extends RequestData.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanSignApplicantDocRequest extends RequestData {
    private CarLoanRespondentSignResponse.Hash hash;

    public CarLoanSignApplicantDocRequest(CarLoanRespondentSignResponse.Hash hash) {
        this.hash = hash;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        // The whole Hash object becomes one JSON string under the key hash.
        requestMap.put("hash", JSONUtils.jsonToString(hash));
        return requestMap;
    }
}
