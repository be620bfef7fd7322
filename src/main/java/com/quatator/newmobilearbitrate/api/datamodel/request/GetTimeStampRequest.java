/*
 * Request whose only parameter is a random marker.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GetTimeStampRequest extends RequestData {

    public GetTimeStampRequest() {
    }

    /**
     * Each call puts a fresh random UUID under "mark", so two builds of the same instance never
     * send the same value.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mark", UUID.randomUUID().toString());
        return params;
    }

}
