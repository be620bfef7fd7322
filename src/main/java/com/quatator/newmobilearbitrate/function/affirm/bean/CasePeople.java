/*
 * Holds one party to a case: identity, contact details, sign status, person type, file and url
 * strings, and the apply id. The three sign-status helpers compare signStatus against the codes 02
 * and 03, and equals and hashCode compare the record field by field.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

/**
 * 事件描述:基本对象信息
 */
public class CasePeople {

    /**
     * The fields are package-private, so other classes in this package can read and set them
     * directly, bypassing the setters.
     */
    int id;
    String name;
    String phone;
    String address;
    String idNum;
    String signStatus;
    String personType;
    String files;
    String url;
    String applyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * 是否已签 包括手签 和 线下机构签章
     * 02-手签
     * 03-线下签
     */
    public boolean isSign(){
        // Any other status, null included, counts as unsigned. For example, "01" gives false from
        // all three helpers, while "02" gives true here and from isTakeHandArbitrate but false
        // from isComplete.
        return "02".equals(signStatus) || "03".equals(signStatus);
    }

    /**
     * 是否是手签
     */
    public boolean isTakeHandArbitrate(){
        return "02".equals(signStatus);
    }
    /**
     * 是否是线下签章
     */
    public boolean isComplete(){
        return "03".equals(signStatus);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CasePeople that = (CasePeople) o;
        // applyId is not compared, so the same person on two cases, with every other field equal,
        // counts as equal; a null field matches only another null.
        return id == that.id &&
                (name != null ? name.equals(that.name) : that.name == null) &&
                (phone != null ? phone.equals(that.phone) : that.phone == null) &&
                (address != null ? address.equals(that.address) : that.address == null) &&
                (idNum != null ? idNum.equals(that.idNum) : that.idNum == null) &&
                (signStatus != null ? signStatus.equals(that.signStatus) : that.signStatus == null) &&
                (personType != null ? personType.equals(that.personType) : that.personType == null) &&
                (files != null ? files.equals(that.files) : that.files == null) &&
                (url != null ? url.equals(that.url) : that.url == null);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, again without applyId, so equal objects hash alike. Each
        // step multiplies the result by 31 and adds the field's hash, or 0 for null. Every field
        // is mutable, so changing one after the object is stored in a HashSet or used as a map key
        // leaves it filed under its old hash.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (idNum != null ? idNum.hashCode() : 0);
        result = 31 * result + (signStatus != null ? signStatus.hashCode() : 0);
        result = 31 * result + (personType != null ? personType.hashCode() : 0);
        result = 31 * result + (files != null ? files.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
