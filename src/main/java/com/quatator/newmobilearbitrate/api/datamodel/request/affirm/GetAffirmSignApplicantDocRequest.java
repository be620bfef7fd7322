/*
 * Requests by apply id. The id is also sent as "hash", with a "cipher" from CertUtil.signString
 * over the id, and the parent's collector parameters follow.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetAffirmSignApplicantDocRequest extends CollectorRequestData {

    String applyId;

    public GetAffirmSignApplicantDocRequest(String applyId) {
        this.applyId = applyId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("applyid", applyId);
        // The hash is the raw id with no suffix, unlike DeleteAffirmCasePeopleRequest, which joins
        // two ids. The cipher below is computed over this same value.
        params.put("hash", applyId);
        params.put("cipher", CertUtil.signString(applyId));
        params.putAll(super.buildRequest());
        return params;
    }
}
