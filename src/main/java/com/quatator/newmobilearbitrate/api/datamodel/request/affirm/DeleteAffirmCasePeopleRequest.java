/*
 * Builds a delete request for one apply id and d id pair. It adds a "hash" made of the two ids
 * joined by an underscore and a "cipher" from CertUtil.signString over that same joined string.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteAffirmCasePeopleRequest extends CollectorRequestData {

    private String applyId;
    private String dId;

    public DeleteAffirmCasePeopleRequest(String applyId, String did){
        this.applyId = applyId;
        this.dId = did;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("applyid", applyId);
        params.put("did", dId);
        // Example: applyId "A1" and dId "D2" give "A1_D2". A null id is concatenated as the text
        // "null".
        params.put("hash", applyId + "_" + dId);
        // The joined string is built again rather than reused from the line above, so both
        // expressions must stay in step if the format changes.
        params.put("cipher", CertUtil.signString(applyId + "_" + dId));
        params.putAll(super.buildRequest());
        return params;
    }
}
