/*
 * Builds the scan-code login hash query, whose only parameter is the sessionId from the
 * constructor, put into the map as given, null included.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginScanCodeGetHashRequest extends RequestData {

    private String sessionId;

    public LoginScanCodeGetHashRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("sessionId", sessionId);
        return data;
    }
}
