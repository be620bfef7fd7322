/*
 * Plain holder for an upload URL, an app URL, a common id and a login name, with getters and
 * setters and no logic.
 */
package com.quatator.newmobilearbitrate.function.scancode.bean;

public class SignByScanBean {


    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * Fields are package-private, so classes in this package can read them without the accessors.
     */
    String uploadUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    String appUrl;
    String commonId;

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    String loginName;
}
