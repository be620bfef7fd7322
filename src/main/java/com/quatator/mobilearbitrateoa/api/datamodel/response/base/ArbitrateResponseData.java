/*
 * Base response that adds a numeric code to ResponseData and counts a call as successful only when
 * that code is 200.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response.base;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

public class ArbitrateResponseData<T> extends ResponseData<T> {

    /**
     * 接口返回码，200 表示成功
     */
    protected int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    protected void updateBaseEntity(ResponseData data) {
        // The cast throws ClassCastException for any other ResponseData subtype; code, message and
        // body are copied so that this instance mirrors the parsed one.
        ArbitrateResponseData arbitrateResponseData = (ArbitrateResponseData) data;
        this.code = arbitrateResponseData.getCode();
        this.message = arbitrateResponseData.getMessage();
        this.body = (T) arbitrateResponseData.getBody();
    }

    @Override
    public boolean isOperationSuccessful() {
        // A code that was never set stays 0, which counts as a failure.
        return 200 == code;
    }
}
