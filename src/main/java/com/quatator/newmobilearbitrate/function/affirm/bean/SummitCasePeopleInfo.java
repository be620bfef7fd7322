/*
 * Holds one person taking part in a case: identity, contact and amount fields, bank details, and a
 * person-type code. Eight boolean flags are excluded from fastjson in both directions, so they
 * travel only through the Parcel, while every other field goes both ways. Static helpers turn a
 * person-type code into a display label or a proposer/respondent/bailee class by plain string
 * equality. writeToParcel writes the eight flags, then fifteen strings, then Other, and the Parcel
 * constructor must read them back in exactly that order.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SummitCasePeopleInfo implements Parcelable {
    /**
     * 00：保险公司；01：被保险人；02：受害人；03：保险公司受托人；04：被保险人受托人；05：受害人受托人；06:肇事司机;07:肇事司机受托人.
     */

    public static final String PERSON_TYPE_BORROWER = "00";
    public static final String PERSON_TYPE_BONDSMAN = "01";
    public static final String PERSON_TYPE_LOANER = "02";
    public static final String PERSON_TYPE_BORROWER_BAILEE = "03";
    public static final String PERSON_TYPE_BONDSMAN_BAILEE = "04";
    public static final String PERSON_TYPE_LOANER_BAILEE = "05";
    /**
     * The numbered codes reuse the same strings as the loan-family constants above, so "00" is
     * both PERSON_TYPE_BORROWER and PERSON_TYPE_00. Nothing records which family a code belongs
     * to; the caller picks the family by choosing which lookup method to call.
     */
    public static final String PERSON_TYPE_00 = "00";
    public static final String PERSON_TYPE_01 = "01";
    public static final String PERSON_TYPE_02 = "02";
    public static final String PERSON_TYPE_03 = "03";
    public static final String PERSON_TYPE_04 = "04";
    public static final String PERSON_TYPE_05 = "05";
    public static final String PERSON_TYPE_06 = "06";
    public static final String PERSON_TYPE_07 = "07";

    private String id;
    private String applyId;
    private String code;
    private String name;
    private String phone;
    private String verificationCode;
    private String famousFamily;
    private String address;
    private String idNum;
    /**
     * Holds one of the two-character codes above. The static helpers compare it with equals on the
     * constant, so a null or unknown code matches no branch and needs no guard.
     */
    private String personType;
    /**
     * Both amounts are kept as strings, and nothing in this class parses or checks them.
     */
    private String contractAmount;
    private String loanAmount;

    private String similarity;
    private Other other;

    /**
     * Because fastjson skips this flag and the seven below both ways, a bean rebuilt from JSON has
     * them all false; only parcelling between screens keeps their values.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean isNewCase;
    @JSONField(deserialize = false, serialize = false)
    private boolean isTempIDCard;// 临时身份证
    @JSONField(deserialize = false, serialize = false)
    private boolean isNewCasePeople;
    @JSONField(deserialize = false, serialize = false)
    private boolean isShareCase;// 分享案件
    @JSONField(deserialize = false, serialize = false)
    private boolean isSelectAuthenticationUser;// 选中的认证操作人
    @JSONField(deserialize = false, serialize = false)
    private boolean isBankScanCode;// 银行卡信息扫码
    @JSONField(deserialize = false, serialize = false)
    private boolean isInputContractAmount;// 是否输入合同金额
    @JSONField(deserialize = false, serialize = false)
    private boolean isInputLoanAmount;// 是否输入贷款金额

    /**
     * These two fields have no JSONField annotation, so unlike the flags above they are
     * serialized, and they are also parcelled after similarity.
     */
    private String bankName;// 银行名称
    private String bankBusiness;// 开户网点名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getFamousFamily() {
        return famousFamily;
    }

    public void setFamousFamily(String famousFamily) {
        this.famousFamily = famousFamily;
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

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public Other getOther() {
        return other;
    }

    public void setOther(Other other) {
        this.other = other;
    }

    public boolean getIsNewCase() {
        return isNewCase;
    }

    public void setIsNewCase(boolean isNewCase) {
        this.isNewCase = isNewCase;
    }

    public boolean getIsNewCasePeople() {
        return isNewCasePeople;
    }

    public void setIsNewCasePeople(boolean isNewCasePeople) {
        this.isNewCasePeople = isNewCasePeople;
    }

    /**
     * Leaves every string null and every flag false. The list fragment's newCase builds one this
     * way and sets only isNewCase before passing it on.
     */
    public SummitCasePeopleInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that needs special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false. Adding, removing or reordering
        // a write here without the same change in the Parcel constructor shifts every later read
        // onto the wrong field.
        dest.writeByte((byte) (this.isNewCase ? 1 : 0));
        dest.writeByte((byte) (this.isNewCasePeople ? 1 : 0));
        dest.writeByte((byte) (this.isTempIDCard ? 1 : 0));
        dest.writeByte((byte) (this.isShareCase ? 1 : 0));
        dest.writeByte((byte) (this.isSelectAuthenticationUser ? 1 : 0));

        dest.writeByte((byte) (this.isBankScanCode ? 1 : 0));
        dest.writeByte((byte) (this.isInputContractAmount ? 1 : 0));
        dest.writeByte((byte) (this.isInputLoanAmount ? 1 : 0));

        // code is written before id, which is not the order the fields are declared in; the
        // constructor reads in this same order, so keep both sides matched.
        dest.writeString(this.code);
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.verificationCode);
        dest.writeString(this.famousFamily);
        dest.writeString(this.address);
        dest.writeString(this.idNum);
        dest.writeString(this.personType);
        dest.writeString(this.contractAmount);
        dest.writeString(this.loanAmount);
        dest.writeString(this.similarity);

        dest.writeString(this.bankName);
        dest.writeString(this.bankBusiness);

        // Other is written last, with the same flags, so it can be rebuilt after all the plain
        // values.
        dest.writeParcelable(this.other, flags);
    }

    /**
     * Used only through CREATOR. Each flag comes back true for any byte other than 0, which
     * mirrors the 1/0 written above.
     */
    protected SummitCasePeopleInfo(Parcel in) {
        this.isNewCase = in.readByte() != 0;
        this.isNewCasePeople = in.readByte() != 0;
        this.isTempIDCard = in.readByte() != 0;
        this.isShareCase = in.readByte() != 0;
        this.isSelectAuthenticationUser = in.readByte() != 0;

        this.isBankScanCode = in.readByte() != 0;
        this.isInputContractAmount = in.readByte() != 0;
        this.isInputLoanAmount = in.readByte() != 0;

        this.code = in.readString();
        this.id = in.readString();
        this.applyId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.verificationCode = in.readString();
        this.famousFamily = in.readString();
        this.address = in.readString();
        this.idNum = in.readString();
        this.personType = in.readString();
        this.contractAmount = in.readString();
        this.loanAmount = in.readString();
        this.similarity = in.readString();

        this.bankName = in.readString();
        this.bankBusiness = in.readString();

        // Other's class loader is passed so the Parcel can find and build that class when reading
        // the nested object.
        this.other = in.readParcelable(Other.class.getClassLoader());
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild parcelled instances, so this
     * field must keep that name.
     */
    public static final Creator<SummitCasePeopleInfo> CREATOR = new Creator<SummitCasePeopleInfo>() {
        @Override
        public SummitCasePeopleInfo createFromParcel(Parcel source) {
            return new SummitCasePeopleInfo(source);
        }

        @Override
        public SummitCasePeopleInfo[] newArray(int size) {
            return new SummitCasePeopleInfo[size];
        }
    };

    /**
     * Gives loan-family labels for "00" to "05". "06", "07", null and any other value fall through
     * to an empty string. Example: "03" yields the borrower's-agent label here, while
     * getConfirmPersonTypeName gives the same "03" its insurer-trustee label.
     */
    public static String getPersonTypeName(String personType) {
        if (PERSON_TYPE_LOANER.equals(personType)) {
            return "放款人";
        }
        if (PERSON_TYPE_LOANER_BAILEE.equals(personType)) {
            return "放款人委托代理人";
        }
        if (PERSON_TYPE_BORROWER.equals(personType)) {
            return "借款人";
        }
        if (PERSON_TYPE_BORROWER_BAILEE.equals(personType)) {
            return "借款人委托代理人";
        }
        if (PERSON_TYPE_BONDSMAN.equals(personType)) {
            return "担保人";
        }
        if (PERSON_TYPE_BONDSMAN_BAILEE.equals(personType)) {
            return "担保人委托代理人";
        }
        return "";
    }

    /**
     * Covers every numbered code from "00" to "07" with its own label; anything else, null
     * included, returns an empty string.
     */
    public static String getConfirmPersonTypeName(String personType) {
        if (PERSON_TYPE_00.equals(personType)) {
            return "保险公司";
        }
        if (PERSON_TYPE_01.equals(personType)) {
            return "被保险人";
        }
        if (PERSON_TYPE_02.equals(personType)) {
            return "受害人";
        }
        if (PERSON_TYPE_03.equals(personType)) {
            return "保险公司受托人";
        }
        if (PERSON_TYPE_04.equals(personType)) {
            return "被保险人受托人";
        }
        if (PERSON_TYPE_05.equals(personType)) {
            return "受害人受托人";
        }
        if (PERSON_TYPE_06.equals(personType)) {
            return "肇事司机";
        }
        if (PERSON_TYPE_07.equals(personType)) {
            return "肇事司机受托人";
        }
        return "";
    }

    /**
     * Folds the three agent codes "03", "04" and "05" into a single generic agent label. The
     * principals "00", "01" and "02" keep their own labels, and "06", "07" and unknown values
     * return an empty string.
     */
    public static String getShortPersonTypeName(String personType) {
        if (PERSON_TYPE_LOANER.equals(personType)) {
            return "放款人";
        }
        if (PERSON_TYPE_LOANER_BAILEE.equals(personType) || PERSON_TYPE_BORROWER_BAILEE.equals(personType) || PERSON_TYPE_BONDSMAN_BAILEE.equals(personType)) {
            return "委托代理人";
        }
        if (PERSON_TYPE_BORROWER.equals(personType)) {
            return "借款人";
        }
        if (PERSON_TYPE_BONDSMAN.equals(personType)) {
            return "担保人";
        }
        return "";
    }

    /**
     * "00" has no branch here and returns an empty string. "03" to "05" share the generic agent
     * label, while "07" gets its own driver-specific agent label.
     */
    public static String getConfirmShortPersonTypeName(String personType) {
        if (PERSON_TYPE_01.equals(personType)) {
            return "被保险人";
        }
        if (PERSON_TYPE_02.equals(personType)) {
            return "受害人";
        }
        if (PERSON_TYPE_06.equals(personType)) {
            return "肇事司机";
        }

        if (PERSON_TYPE_03.equals(personType) || PERSON_TYPE_04.equals(personType) ||
                PERSON_TYPE_05.equals(personType)) {
            return "委托代理人";
        }

        if (PERSON_TYPE_07.equals(personType)) {
            return "肇事司机委托代理人";
        }

        return "";
    }

    public boolean isTempIDCard() {
        return isTempIDCard;
    }

    public void setTempIDCard(boolean tempIDCard) {
        isTempIDCard = tempIDCard;
    }

    public boolean isShareCase() {
        return isShareCase;
    }

    public void setShareCase(boolean shareCase) {
        isShareCase = shareCase;
    }

    public boolean isBankScanCode() {
        return isBankScanCode;
    }

    public void setBankScanCode(boolean bankScanCode) {
        isBankScanCode = bankScanCode;
    }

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

    public boolean isInputContractAmount() {
        return isInputContractAmount;
    }

    public void setInputContractAmount(boolean inputContractAmount) {
        isInputContractAmount = inputContractAmount;
    }

    public boolean isInputLoanAmount() {
        return isInputLoanAmount;
    }

    public void setInputLoanAmount(boolean inputLoanAmount) {
        isInputLoanAmount = inputLoanAmount;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public boolean isSelectAuthenticationUser() {
        return isSelectAuthenticationUser;
    }

    public void setSelectAuthenticationUser(boolean selectAuthenticationUser) {
        isSelectAuthenticationUser = selectAuthenticationUser;
    }

    /**
     * Since the constants share strings, this comes down to "02" or "05": PERSON_TYPE_LOANER
     * equals PERSON_TYPE_02, and PERSON_TYPE_LOANER_BAILEE equals PERSON_TYPE_05.
     */
    public static boolean isProposer(String personType) {
        return PERSON_TYPE_02.equals(personType) || PERSON_TYPE_05.equals(personType)
                || PERSON_TYPE_LOANER.equals(personType) || PERSON_TYPE_LOANER_BAILEE.equals(personType);
    }

    /**
     * After removing duplicate strings, this is true for "00", "01", "03", "04", "06" and "07". It
     * never overlaps isProposer, and null or "02"/"05" give false. "00" counts here even though
     * the loan-family check list never names PERSON_TYPE_BORROWER directly, because it equals
     * PERSON_TYPE_00.
     */
    public static boolean isRespondent(String personType) {
        return PERSON_TYPE_00.equals(personType) || PERSON_TYPE_03.equals(personType)
                || PERSON_TYPE_01.equals(personType) || PERSON_TYPE_04.equals(personType)
                || PERSON_TYPE_BONDSMAN.equals(personType) || PERSON_TYPE_BORROWER_BAILEE.equals(personType)
                || PERSON_TYPE_BONDSMAN_BAILEE.equals(personType)
                || PERSON_TYPE_06.equals(personType) || PERSON_TYPE_07.equals(personType);
    }

    /**
     * True only for "03", "04" and "05"; so "05" is both a proposer and a bailee, and "07" returns
     * false.
     */
    public static boolean isBailee(String personType) {
        return PERSON_TYPE_03.equals(personType) || PERSON_TYPE_04.equals(personType)
                || PERSON_TYPE_05.equals(personType);
    }
}
