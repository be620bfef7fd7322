/*
 * Builds a delete request for one d id. It is sent as "id" with its CertUtil.signString value as
 * "cert", and as a plain RequestData it adds no other parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteArbitrateCasePeopleRequest extends RequestData {
    private String did;

    public DeleteArbitrateCasePeopleRequest(String did){
        this.did = did;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("id", did);
        // The cert is computed over the same value that is sent as id.
        params.put("cert", CertUtil.signString(did));
        return params;
    }
}
