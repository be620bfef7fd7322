/*
 * Builds a delete request for one person on a car loan case, sending apply id, did, a joined hash
 * string and its CertUtil signature, then the collector parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeleteCarLoanCasePeopleRequest extends CollectorRequestData {

    private String applyId;
    private String dId;

    public DeleteCarLoanCasePeopleRequest(String applyId, String dId) {
        this.applyId = applyId;
        this.dId = dId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyId);
        requestMap.put("did", dId);
        // Example: apply id A12 and did 7 give hash A12_7, and the same string is signed for
        // cipher; a null id becomes the text null in the join.
        requestMap.put("hash", applyId + "_" + dId);
        requestMap.put("cipher", CertUtil.signString(applyId + "_" + dId));
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
