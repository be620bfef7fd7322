/*
 * Builds an applicant-document signing request that carries only a serialized Hash. As a direct
 * RequestData subclass, it sends no gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfirmSignApplicantDocRequest extends RequestData {

    private ConfirmRespondentSignResponse.Hash hash;

    public ConfirmSignApplicantDocRequest(ConfirmRespondentSignResponse.Hash hash) {
        this.hash = hash;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        // JSONUtils turns the Hash object into one JSON string value under the key hash.
        data.put("hash", JSONUtils.jsonToString(hash));
        return data;
    }
}
