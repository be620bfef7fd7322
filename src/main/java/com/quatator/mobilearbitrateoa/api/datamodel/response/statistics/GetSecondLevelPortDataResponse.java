/*
 * Response model for port statistics. Its body, PortData, holds a list of case counts by status
 * and a list of interface call counts. Every count arrives as a string, so parse the values before
 * adding them up or comparing them as numbers. Either list stays null if it was never set.
 */
package com.quatator.mobilearbitrateoa.api.datamodel.response.statistics;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

import java.util.List;

/**
 * 端口统计：各状态的案件数和各接口的调用次数
 */
public class GetSecondLevelPortDataResponse extends ArbitrateResponseData<GetSecondLevelPortDataResponse.PortData> {

    public static class PortData {
        /**
         * Each entry pairs an organization name with one status and the number of cases in that
         * status.
         */
        private List<CaseStatusData> applyCount;//案件数
        private List<IntefaceCountData> intefaceCount;//接口调用次数

        public List<CaseStatusData> getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(List<CaseStatusData> applyCount) {
            this.applyCount = applyCount;
        }

        public List<IntefaceCountData> getIntefaceCount() {
            return intefaceCount;
        }

        public void setIntefaceCount(List<IntefaceCountData> intefaceCount) {
            this.intefaceCount = intefaceCount;
        }
    }

    /**
     * 一种状态的案件数，状态 00 已删除，01 未完成，02 已完成
     */
    public static class CaseStatusData {
        private String orgName;//机构名称
        /**
         * Compared as text, so "01" and "1" are different values; keep the leading zero when
         * matching against the codes above.
         */
        private String status;
        /**
         * The number of cases in that status, as a string; parse it before summing across
         * organizations.
         */
        private String statusNumber;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusNumber() {
            return statusNumber;
        }

        public void setStatusNumber(String statusNumber) {
            this.statusNumber = statusNumber;
        }
    }

    /**
     * One entry holds three separate counts rather than one count per entry, so each list element
     * carries the figures for all three interfaces at once.
     */
    public static class IntefaceCountData {
        private String faceCompares;//人脸比对
        private String recognitions;//公安部校验
        private String idcards;//身份证识别

        public String getFaceCompares() {
            return faceCompares;
        }

        public void setFaceCompares(String faceCompares) {
            this.faceCompares = faceCompares;
        }

        public String getRecognitions() {
            return recognitions;
        }

        public void setRecognitions(String recognitions) {
            this.recognitions = recognitions;
        }

        public String getIdcards() {
            return idcards;
        }

        public void setIdcards(String idcards) {
            this.idcards = idcards;
        }
    }
}
