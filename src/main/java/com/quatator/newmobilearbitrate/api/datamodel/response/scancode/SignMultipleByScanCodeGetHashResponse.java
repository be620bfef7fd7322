package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码批量签名 - 获取hash：每项带有需要签名的原文
 */
public class SignMultipleByScanCodeGetHashResponse extends ArbitrateResponseData<List<SignMultipleByScanCodeGetHashResponse.SignMultiple>> {

    public static class SignMultiple {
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

        public void setSignedData(String signedData) {
            this.signedData = signedData;
        }
    }
}
