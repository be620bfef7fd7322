package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件当事人详情
 */
public class ConfirmCasePeopleDetailResponse extends ArbitrateResponseData<ConfirmCasePeopleDetailResponse.CasePeopleDetail> {

    public static class CasePeopleDetail {
        private String name;//姓名
        private String idNum;//身份证号
        private String address;//地址
        private String phone;//手机号
        private String trusteeName;//委托代理人姓名
        private String personType;//身份类型
        private boolean sign;//是否已签收
        private boolean takeHandArbitrate;//是否需要拍手持文书
        private List<CasePeopleFile> files = new ArrayList<>();//照片

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTrusteeName() {
            return trusteeName;
        }

        public void setTrusteeName(String trusteeName) {
            this.trusteeName = trusteeName;
        }

        public String getPersonType() {
            return personType;
        }

        public void setPersonType(String personType) {
            this.personType = personType;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public boolean isTakeHandArbitrate() {
            return takeHandArbitrate;
        }

        public void setTakeHandArbitrate(boolean takeHandArbitrate) {
            this.takeHandArbitrate = takeHandArbitrate;
        }

        public List<CasePeopleFile> getFiles() {
            return files;
        }

        public void setFiles(List<CasePeopleFile> files) {
            this.files = files;
        }
    }

    /**
     * 当事人的一张照片：标题和地址
     */
    public static class CasePeopleFile {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
