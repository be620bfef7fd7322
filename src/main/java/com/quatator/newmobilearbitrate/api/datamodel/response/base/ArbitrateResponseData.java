/*
 * Base response that adds an integer code beside the inherited message and body, and counts code
 * 200 as success.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.base;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

public class ArbitrateResponseData<T> extends ResponseData {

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
        // Throws ClassCastException unless data is an ArbitrateResponseData.
        ArbitrateResponseData arbitrateResponseData = (ArbitrateResponseData) data;
        this.code = arbitrateResponseData.getCode();
        this.message = arbitrateResponseData.getMessage();
        this.body = arbitrateResponseData.getBody();
    }

    @Override
    public boolean isOperationSuccessful() {
        // An unset code stays 0, so it reports failure.
        return 200 == code;
    }
}
