/*
 * Sends an apply id and a hash under "id" and "hash", plus a "cert" value from
 * CertUtil.signString. The class extends RequestData directly, so no collector parameters are
 * added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按哈希判断内容是否完整
 */
public class ArbitrateCaseHashCompleteRequest extends RequestData {
    private String applyId;
    private String hash;

    public ArbitrateCaseHashCompleteRequest(String applyId, String hash) {
        this.applyId = applyId;
        this.hash = hash;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("id", applyId);
        params.put("hash", hash);
        // The signature covers only the hash, not the apply id, so the id goes out unsigned.
        params.put("cert", CertUtil.signString(hash));//签名
        return params;
    }
}
