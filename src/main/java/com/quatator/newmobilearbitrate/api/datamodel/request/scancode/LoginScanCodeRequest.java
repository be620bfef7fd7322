/*
 * Builds the scan-code login request from a verify value, the scanned content and the sessionId,
 * all supplied ready-made by the caller.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginScanCodeRequest extends RequestData {

    private String verify;
    private String content;
    private String sessionId;

    public LoginScanCodeRequest(String verify, String content, String sessionId) {
        this.verify = verify;
        this.content = content;
        this.sessionId = sessionId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // Nothing is signed here: verify is forwarded exactly as received, unlike
        // NewSignByScanCodeRequest, which computes it with CertUtil.
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("verify", verify);
        data.put("content", content);
        data.put("sessionId", sessionId);
        return data;
    }
}
