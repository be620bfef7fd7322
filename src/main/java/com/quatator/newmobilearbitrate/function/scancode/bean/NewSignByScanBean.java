/*
 * Adds one string field to SignByScanBean, set and read through a plain getter and setter.
 */
package com.quatator.newmobilearbitrate.function.scancode.bean;

/**
 * 扫码签名：在扫码得到的地址和登录名之外，带有要签名的内容
 */
public class NewSignByScanBean extends SignByScanBean {
    private String content;//签名内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
