/*
 * Sends the Hash from AffirmRespondentSignResponse as one JSON-serialized "hash" parameter. Its
 * body is the same as AffirmRespondentGetDocRequest's, so the two differ only by type.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmSignApplicantDocRequest extends RequestData {

    private AffirmRespondentSignResponse.Hash hash;

    public AffirmSignApplicantDocRequest(AffirmRespondentSignResponse.Hash hash){
        this.hash = hash;
    }
    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // Serialization happens at build time, not in the constructor. Any change made to the
        // referenced Hash before buildRequest is called shows up in the sent JSON.
        params.put("hash", JSONUtils.jsonToString(hash));
        return params;
    }
}
