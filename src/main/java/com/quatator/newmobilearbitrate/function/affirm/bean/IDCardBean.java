/*
 * Holds the name, ID number and address read from an identity card, with setters for filling it
 * in; it is Serializable with a fixed version id of 1.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

import java.io.Serializable;

/**
 * 身份证识别结果
 */
public class IDCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;//姓名
    private String idnumber;//身份证号
    private String address;//地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
