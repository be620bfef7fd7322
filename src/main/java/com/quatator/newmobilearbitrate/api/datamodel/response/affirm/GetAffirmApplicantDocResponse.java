/*
 * Wraps one Url object as the response data, holding the applicant document address as a plain
 * string; the car-loan and confirm applicant-document responses reuse it by extending it.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 申请人文件的地址
 */
public class GetAffirmApplicantDocResponse extends ArbitrateResponseData<GetAffirmApplicantDocResponse.Url> {

    public static class Url {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
