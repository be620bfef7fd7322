/*
 * Builds a request whose only parameter is a sign-response Hash serialized to JSON. As a direct
 * RequestData subclass, it adds no gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfirmRespondentGetDocRequest extends RequestData {

    private ConfirmRespondentSignResponse.Hash hash;

    public ConfirmRespondentGetDocRequest(ConfirmRespondentSignResponse.Hash hash) {
        this.hash = hash;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        // The whole Hash object travels as one JSON text value under the key hash, not as separate
        // fields.
        data.put("hash", JSONUtils.jsonToString(hash));
        return data;
    }
}
