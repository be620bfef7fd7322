/*
 * Holds the lending institution and business names taken from a scanned code, as two strings with
 * setters for filling them in.
 */
package com.quatator.newmobilearbitrate.function.scancode.bean;

/**
 * 扫码得到的出借机构和业务名称
 */
public class BankQRCodeJsonBean {
    private String bankName;//出借机构
    private String bankBusiness;//业务名称

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBusiness() {
        return bankBusiness;
    }

    public void setBankBusiness(String bankBusiness) {
        this.bankBusiness = bankBusiness;
    }
}
