/*
 * Response to a timestamp request. Its data is a Bean whose result holds the timestamp as a
 * string; nothing here parses it into a number or date.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 获取时间戳
 */
public class GetTimeStampResponse extends ArbitrateResponseData<GetTimeStampResponse.Bean> {

    public static class Bean {
        private String result;//时间戳

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
