/*
 * Builds a scan-code signing request that signs the content itself instead of taking a ready-made
 * verify value.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewSignByScanCodeRequest extends RequestData {
    private String loginName;
    private String content;

    public NewSignByScanCodeRequest(String loginName, String content) {
        this.loginName = loginName;
        this.content = content;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("loginName", loginName);
        data.put("content", content);
        // verify is CertUtil's signature of exactly the content string sent above, so the two
        // entries must stay in step.
        data.put("verify", CertUtil.signString(content));
        return data;
    }
}
