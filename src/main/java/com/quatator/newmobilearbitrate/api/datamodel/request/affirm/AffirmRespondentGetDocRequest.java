/*
 * Sends the Hash object from AffirmRespondentSignResponse as a single "hash" parameter, serialized
 * to a JSON string. The class extends RequestData directly, so no collector parameters are added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmRespondentGetDocRequest extends RequestData {

    private AffirmRespondentSignResponse.Hash hash;

    public AffirmRespondentGetDocRequest(AffirmRespondentSignResponse.Hash hash){
        this.hash = hash;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // The whole object becomes one string value, so the receiver gets JSON text rather than
        // separate fields.
        params.put("hash", JSONUtils.jsonToString(hash));
        return params;
    }
}
