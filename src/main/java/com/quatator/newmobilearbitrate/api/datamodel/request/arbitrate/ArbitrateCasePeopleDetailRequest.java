/*
 * Sends one d id as "id" with its CertUtil.signString value as "cert".
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArbitrateCasePeopleDetailRequest extends CollectorRequestData {
    private String dId;
    public ArbitrateCasePeopleDetailRequest(String did){
        dId = did;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", dId);
        params.put("cert", CertUtil.signString(dId));
        return params;
    }
}
