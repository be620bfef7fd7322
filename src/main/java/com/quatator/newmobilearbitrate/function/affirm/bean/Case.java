/*
 * Holds a case record's apply id, filing number, filing time and defendant names as plain strings
 * with getters and setters; none of the values is parsed or checked.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

public class Case {

    private String applyId;
    private String filingNo;
    private String filingTime;
    private String defendantNames;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getFilingNo() {
        return filingNo;
    }

    public void setFilingNo(String filingNo) {
        this.filingNo = filingNo;
    }

    public String getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(String filingTime) {
        this.filingTime = filingTime;
    }

    public String getDefendantNames() {
        return defendantNames;
    }

    public void setDefendantNames(String defendantNames) {
        this.defendantNames = defendantNames;
    }
}
