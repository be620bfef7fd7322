/*
 * Builds the request for the signed applicant document, sending the applyid together with a
 * signature over it.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetConfirmSignApplicantDocRequest extends CollectorRequestData {

    String applyId;

    public GetConfirmSignApplicantDocRequest(String applyId) {
        this.applyId = applyId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyId);
        // Here hash is the raw applyId itself, and cipher is CertUtil's signature over it. For
        // example, applyId "A1" yields hash "A1" and cipher signString("A1").
        data.put("hash", applyId);
        data.put("cipher", CertUtil.signString(applyId));
        data.putAll(super.buildRequest());
        return data;
    }
}
