/*
 * Gets a login token through two chained requests: first a login id, then a verify request that
 * carries the uuid from that id's body. The caller's callback gets exactly one response: the
 * failed first response, or whatever verify returns.
 */
package com.quatator.mobilearbitrateoa.function.statistics.login.mode;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.VerifyRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.GetLoginIdResponse;

public class PhoneArbitrateLoginMode {


    //获取token
    public void getToken(final HttpCallback httpCallback) {
        ApiManager.get().getLoginId(new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    // On success the body is cast to GetLoginIdResponse.UUIDBean; a body of
                    // another type throws ClassCastException.
                    String uuid = ((GetLoginIdResponse.UUIDBean) response.getBody()).getUuid();
                    verify(uuid, httpCallback);
                } else {
                    httpCallback.execute(response);
                }
            }
        });
    }

    //验证uuid
    private void verify(String uuid, final HttpCallback httpCallback) {
        VerifyRequest verifyRequest = new VerifyRequest(uuid);

        ApiManager.get().verify(verifyRequest, new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    // Both branches hand the response on unchanged, so the caller must check
                    // isOperationSuccessful itself.
                    httpCallback.execute(response);
                } else {
                    httpCallback.execute(response);
                }
            }
        });
    }
}
