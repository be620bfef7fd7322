/*
 * Builds a delete request for a whole case by apply id. The id is sent as "id" and
 * CertUtil.signString of it as "cert", with no further parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteArbitrateCaseRequest extends RequestData {
    private String applyId;

    public DeleteArbitrateCaseRequest(String applyId){
        this.applyId = applyId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // The keys are the same as in DeleteArbitrateCasePeopleRequest; only the constructor
        // argument differs.
        params.put("id", applyId);
        params.put("cert", CertUtil.signString(applyId));
        return params;
    }
}
