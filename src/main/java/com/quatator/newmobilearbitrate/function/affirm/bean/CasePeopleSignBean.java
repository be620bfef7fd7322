/*
 * Holder of a party's id, phone number and SMS verification code, all set once in the constructor
 * and exposed only through getters.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

/**
 * 当事人签字信息，写入签字包的json文件
 */
public class CasePeopleSignBean {
    private String did;//当事人id
    private String tel;//手机号
    private String verificationCode;//短信验证码

    public CasePeopleSignBean(String did, String tel, String verificationCode) {
        this.did = did;
        this.tel = tel;
        this.verificationCode = verificationCode;
    }

    public String getDid() {
        return did;
    }

    public String getTel() {
        return tel;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
