/*
 * Request model that sends a login id together with a signature of that id, made through the
 * certificate utilities of DeferUtilsManager.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 验证登录id，用证书对登录id签名
 */
public class VerifyRequest extends RequestData {

    private String uuid;

    public VerifyRequest(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uuid", uuid);
        // The signature is computed each time buildRequest runs, not in the constructor, so it
        // uses whatever certificate utilities are current at that moment.
        params.put("signContent", DeferUtilsManager.get().getCertUtils().clientForAndroidSignString(uuid));
        return params;
    }
}
