/*
 * Sends one phone number under "phone" to request a phone code.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPhoneCodeRequest extends RequestData {

    private String tel;

    public GetPhoneCodeRequest(String tel) {
        this.tel = tel;
    }

    /**
     * A new single-entry map is built per call, holding the constructor's value unchanged.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", tel);
        return params;
    }
}
