/*
 * Sends a single phone number under "phone" to look up a phone through the find-phone service.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class FindPhoneRequest extends RequestData {

    private String phone;

    public FindPhoneRequest(String phone) {
        this.phone = phone;
    }

    /**
     * A fresh map is built on every call, so callers may modify the result freely.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        return params;
    }
}
