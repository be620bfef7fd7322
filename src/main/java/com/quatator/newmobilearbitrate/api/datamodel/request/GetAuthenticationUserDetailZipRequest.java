/*
 * Requests one authentication user's detail by id, pairing the id with a CertUtil signature of
 * that same id.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetAuthenticationUserDetailZipRequest extends RequestData {

    private String dId;

    public GetAuthenticationUserDetailZipRequest(String dId) {
        this.dId = dId;
    }

    /**
     * The signature is recomputed from dId on every build, so "id" and "cert" always describe the
     * same value.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", dId);
        params.put("cert", CertUtil.signString(dId));
        return params;
    }
}
