/*
 * Builds the scan-code signing request, forwarding a caller-supplied verify value and content
 * unchanged, with no gatherId and no local signing.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignByScanCodeRequest extends RequestData {

    private String verify;
    private String content;

    /**
     * Both values are stored as given, with no check for null or empty.
     */
    public SignByScanCodeRequest(String verify, String content) {
        this.verify = verify;
        this.content = content;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("verify", verify);
        data.put("content", content);
        return data;
    }
}
