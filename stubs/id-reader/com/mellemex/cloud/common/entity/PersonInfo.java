// Stand-in for the cloud ID-card reader SDK's person entity (com.mellemex.cloud.common.entity.PersonInfo):
// the fields of an ID card as the decoding service returns them.
package com.mellemex.cloud.common.entity;

public class PersonInfo {
    private final String name;
    private final String sex;
    private final String nation;
    private final String birthday;
    private final String address;
    private final String idNumber;
    private final String issueAuthority;
    private final String termBegin;
    private final String termEnd;
    private final byte[] photo;
    private String guid;

    public PersonInfo(String name, String sex, String nation, String birthday, String address, String idNumber,
                      String issueAuthority, String termBegin, String termEnd, byte[] photo) {
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.birthday = birthday;
        this.address = address;
        this.idNumber = idNumber;
        this.issueAuthority = issueAuthority;
        this.termBegin = termBegin;
        this.termEnd = termEnd;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public String getTermBegin() {
        return termBegin;
    }

    public String getTermEnd() {
        return termEnd;
    }

    public byte[] getPhoto() {
        return photo;
    }

    /** the read session of the device that read the card */
    public void setGuid(String guid) {
        this.guid = guid;
    }
}
