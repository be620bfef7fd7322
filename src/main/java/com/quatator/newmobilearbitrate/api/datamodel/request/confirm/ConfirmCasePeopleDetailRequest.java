/*
 * Builds the parameters for fetching one case person's details: applyid and did, followed by the
 * inherited gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfirmCasePeopleDetailRequest extends CollectorRequestData {

    private String applyId;
    private String dId;

    public ConfirmCasePeopleDetailRequest(String applyId, String did) {
        this.applyId = applyId;
        this.dId = did;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyId);
        data.put("did", dId);
        // This is merged last, so gatherId follows the request's own keys in the insertion-ordered
        // map. It is absent when no user is cached.
        data.putAll(super.buildRequest());
        return data;
    }
}
