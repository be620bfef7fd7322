/*
 * Fetches user info for a phone within an organization.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetUserInfoRequest extends RequestData {

    private String tel;
    private String oid;

    public GetUserInfoRequest(String tel, String oid) {
        this.tel = tel;
        this.oid = oid;
    }

    /**
     * Insertion order puts "oid" before "phone"; the field tel supplies the "phone" value.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("oid", oid);
        param.put("phone", tel);
        return param;
    }
}
