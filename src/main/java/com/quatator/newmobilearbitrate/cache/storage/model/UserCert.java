/*
 * Database row that pairs a user's phone number with a certificate serial number and is stored in
 * user_cert_table. Both overrides at the end return the same literal table name, so a rename must
 * change both of them.
 */
package com.quatator.newmobilearbitrate.cache.storage.model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

public class UserCert extends DBModel {

    /**
     * Primary key, so the table holds at most one certificate row per phone number.
     */
    @Column(primaryKey = true)
    private String userPhone;

    private String certSerialNumber;

    public UserCert() {
    }

    public UserCert(String userPhone, String certSerialNumber) {
        this.userPhone = userPhone;
        this.certSerialNumber = certSerialNumber;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    //以下为必须重写的方法
    @Override
    public String getTableName() {
        return "user_cert_table";
    }

    //以下为必须重写的方法
    @Override
    public Pattern getTableNamePattern() {
        return Pattern.compile("user_cert_table");
    }
}
