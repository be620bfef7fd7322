/*
 * Builds the parameters for a request that names one apply id and one d id. They go under
 * "applyid" and "did", followed by whatever the parent CollectorRequestData adds.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmCasePeopleDetailRequest extends CollectorRequestData {
    private String applyId;
    private String dId;

    public AffirmCasePeopleDetailRequest(String applyId,String did){
        this.applyId = applyId;
        this.dId = did;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("applyid",applyId);
        params.put("did",dId);
        // The parent's entries go last. If a parent key matched one above, it would replace that
        // value but keep the earlier position in the LinkedHashMap.
        params.putAll(super.buildRequest());
        return params;
    }
}
