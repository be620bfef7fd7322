/*
 * Response for the login id call, typed through ArbitrateResponseData so that its body is a
 * UUIDBean holding the single uuid string.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 获取登录id
 */
public class GetLoginIdResponse extends ArbitrateResponseData<GetLoginIdResponse.UUIDBean> {

    public static class UUIDBean {
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
