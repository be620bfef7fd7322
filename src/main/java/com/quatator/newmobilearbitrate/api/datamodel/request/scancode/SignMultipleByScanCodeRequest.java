/*
 * Builds a batch scan-code signing request whose single list parameter is a string prepared by the
 * caller, sent without parsing or validation.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignMultipleByScanCodeRequest extends RequestData {

    private String listStr;

    public SignMultipleByScanCodeRequest(String listStr) {
        this.listStr = listStr;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("list", listStr);
        return data;
    }
}
