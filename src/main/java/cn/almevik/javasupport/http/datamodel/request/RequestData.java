/*
 * Base request model. buildRequest returns a new, empty, insertion-ordered map on each call, so
 * parameters a subclass adds keep the order in which they were put.
 */
package cn.almevik.javasupport.http.datamodel.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的数据模型，子类在buildRequest中给出请求参数
 */
public class RequestData {

    //是否只从缓存读取
    protected boolean fromCache;

    //DEV和BETA环境下使用的mock文件名
    protected String mockFilename;

    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getMockFilename() {
        return mockFilename;
    }
}
