/*
 * Sends one apply id under the key "applyId".
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetArbitrateCasePeopleRequest extends CollectorRequestData {

    private String applyId;
    public GetArbitrateCasePeopleRequest(String applyId){
        this.applyId = applyId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // The key is camel-cased here, unlike the "applyid" used by the affirm requests.
        // super.buildRequest is not called, so no collector parameters are added.
        params.put("applyId", applyId);
        return params;
    }
}
