/*
 * Response to completing an arbitration case, carrying the case id and the hash that still has to
 * be signed.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 仲裁 - 完成案件，返回案件id和需要签名的hash
 */
public class ArbitrateCaseCompleteResponse extends ArbitrateResponseData<ArbitrateCaseCompleteResponse.Result> {

    public static class Result {
        private String id;
        /**
         * The hash to be signed, held as a string.
         */
        private String hash;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }
}
