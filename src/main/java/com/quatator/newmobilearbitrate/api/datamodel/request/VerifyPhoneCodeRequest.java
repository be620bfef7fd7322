/*
 * Submits a phone number together with the code the user entered, for checking against the code
 * sent earlier.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyPhoneCodeRequest extends RequestData {

    private String tel;
    private String verifyCode;

    public VerifyPhoneCodeRequest(String tel, String verifyCode) {
        this.tel = tel;
        this.verifyCode = verifyCode;
    }

    /**
     * Keys are "code" then "phone". The constructor order (tel, verifyCode) is reversed in the
     * map.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("code", verifyCode);
        params.put("phone", tel);
        return params;
    }
}
