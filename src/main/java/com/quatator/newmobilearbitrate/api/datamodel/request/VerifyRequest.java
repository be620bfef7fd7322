/*
 * Carries a phone number and a verification code, with the same keys as VerifyPhoneCodeRequest.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyRequest extends RequestData {

    private String tel;
    private String verifyCode;


    public VerifyRequest(String tel,String verifyCode) {
        this.tel = tel;
        this.verifyCode = verifyCode;
    }

    /**
     * Parameter order is "code", "phone", matching VerifyPhoneCodeRequest; both values are put as
     * given.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("code", verifyCode);
        params.put("phone", tel);
        return params;
    }
}
