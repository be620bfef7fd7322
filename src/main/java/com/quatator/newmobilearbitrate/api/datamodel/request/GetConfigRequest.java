/*
 * Request carrying no parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetConfigRequest extends RequestData {

    public GetConfigRequest() {
    }

    /**
     * Returns a new empty map on every call instead of a shared instance.
     */
    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }
}
