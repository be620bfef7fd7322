/*
 * Request model for fetching a login id; it sends no parameters, so buildRequest returns a new
 * empty ordered map on each call.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取登录id，不带参数
 */
public class GetLoginIdRequest extends RequestData {

    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }
}
