/*
 * A download request with an empty parameter map. The full file address travels separately in url,
 * for whatever sends the request.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件下载，url 是文件的完整地址
 */
public class ZipDownLoadRequestData extends RequestData {

    private String url;

    public ZipDownLoadRequestData(String url) {
        this.url = url;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // An empty LinkedHashMap: nothing goes into the request parameters.
        return new LinkedHashMap<>();
    }

    public String getUrl() {
        return url;
    }
}
