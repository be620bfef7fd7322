/*
 * Sends an apply id as "id" and its CertUtil.signString value as "cert", with no other parameters.
 * The map has the same shape as DeleteArbitrateCaseRequest's.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareArbitrateCaseRequest extends RequestData {
    private String applyId;

    public ShareArbitrateCaseRequest(String applyId){
        this.applyId = applyId;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("id", applyId);
        // The cert is computed over the exact value sent as id.
        params.put("cert", CertUtil.signString(applyId));
        return params;
    }
}
