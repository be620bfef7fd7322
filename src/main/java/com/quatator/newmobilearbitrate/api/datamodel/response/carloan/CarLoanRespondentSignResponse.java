package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 被申请人签字，返回需要用证书签名的hash，hash 与申请人的相同
 */
public class CarLoanRespondentSignResponse extends ArbitrateResponseData<CarLoanRespondentSignResponse.RespondentSignBean> {

    public static class RespondentSignBean {
        private Hash hash;

        public Hash getHash() {
            return hash;
        }

        public void setHash(Hash hash) {
            this.hash = hash;
        }
    }

    public static class Hash extends AffirmRespondentSignResponse.Hash {
    }
}
