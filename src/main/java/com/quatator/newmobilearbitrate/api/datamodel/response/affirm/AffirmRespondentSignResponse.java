/*
 * Response to a respondent's signing step. Its data holds a Hash, whose list of FormSign items
 * each pair a text to sign with the signed result. signedData is settable, so a signer can fill
 * each item in place before the Hash is sent.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 被申请人签字，返回需要用证书签名的hash
 */
public class AffirmRespondentSignResponse extends ArbitrateResponseData<AffirmRespondentSignResponse.RespondentSignBean> {

    public static class RespondentSignBean {
        /**
         * Not initialised, so getHash returns null until setHash runs.
         */
        private Hash hash;

        public Hash getHash() {
            return hash;
        }

        public void setHash(Hash hash) {
            this.hash = hash;
        }
    }

    /**
     * 需要签名的各项，签名后整体发回服务器
     */
    public static class Hash {
        /**
         * Starts as an empty ArrayList, so a Hash with no items gives an empty list rather than
         * null.
         */
        private List<FormSign> formSigns = new ArrayList<>();

        public List<FormSign> getFormSigns() {
            return formSigns;
        }

        public void setFormSigns(List<FormSign> formSigns) {
            this.formSigns = formSigns;
        }
    }

    /**
     * 一个签名项：原文和签名结果
     */
    public static class FormSign {
        private String signature;//签名原文
        private String signedData;//签名结果

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignedData() {
            return signedData;
        }

        /**
         * The setter lets the signing result be stored in the same FormSign that holds its
         * original text.
         */
        public void setSignedData(String signedData) {
            this.signedData = signedData;
        }
    }
}
