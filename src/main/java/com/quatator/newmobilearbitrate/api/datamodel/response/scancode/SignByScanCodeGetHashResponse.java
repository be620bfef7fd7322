/*
 * Response type for the scan-code sign hash step; it declares its own nested Hash with one string
 * field, a type separate from the login variant's Hash.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class SignByScanCodeGetHashResponse extends ArbitrateResponseData<SignByScanCodeGetHashResponse.Hash> {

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
