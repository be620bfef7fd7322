/*
 * Builds a delete request for one confirmation case person, sending the ids together with a hash
 * string and its signature.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteConfirmCasePeopleRequest extends CollectorRequestData {

    private String applyId;
    private String dId;

    public DeleteConfirmCasePeopleRequest(String applyId, String dId) {
        this.applyId = applyId;
        this.dId = dId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyId);
        data.put("did", dId);

        // For applyId "A1" and dId "D2", hash is "A1_D2", and cipher is CertUtil's signature of
        // that same string. Both entries must be built from identical text.
        data.put("hash", applyId + "_" + dId);
        data.put("cipher", CertUtil.signString(applyId + "_" + dId));
        data.putAll(super.buildRequest());
        return data;
    }
}
