/*
 * Response to a certificate application. Its data is an ApplyCertBean that holds the issued
 * certificate and a logo address, both as strings, as the reply carries them.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 申请证书，返回签发的证书和机构logo地址
 */
public class ApplyCertResponse extends ArbitrateResponseData<ApplyCertResponse.ApplyCertBean> {

    public static class ApplyCertBean {
        private String certSignBuf;//签发的证书
        private String logo;//logo地址

        public String getCertSignBuf() {
            return certSignBuf;
        }

        public void setCertSignBuf(String certSignBuf) {
            this.certSignBuf = certSignBuf;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
