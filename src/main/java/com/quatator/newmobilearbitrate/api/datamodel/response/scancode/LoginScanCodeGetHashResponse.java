/*
 * Response type for the scan-code login hash step, whose payload is the nested Hash holder below,
 * one string read and written through its accessors.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class LoginScanCodeGetHashResponse extends ArbitrateResponseData<LoginScanCodeGetHashResponse.Hash> {

    public static class Hash {
        String hash;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }
}
