/*
 * Sends one apply id as "id" together with CertUtil.signString of that id as "cert". The class
 * extends RequestData directly, so no other parameters are added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内容完整性验证
 */
public class ArbitrateCaseCompleteRequest extends RequestData {
    private String applyId;
    public ArbitrateCaseCompleteRequest(String applyId) {
        this.applyId = applyId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        // The key is "id", not the "applyid" that the affirm requests use.
        params.put("id", applyId);
        params.put("cert", CertUtil.signString(applyId));//签名
        return params;
    }
}
