/*
 * Response for one page of an applicant case list, whose data holds the total page count and the
 * cases on that page. The car-loan and confirm case list responses extend it without changes.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请人案件列表，分页
 */
public class GetAffirmCaseListResponse extends ArbitrateResponseData<GetAffirmCaseListResponse.Cases> {

    public static class Cases {
        private int totalPages;//总页数
        /**
         * Starts as an empty list, so a page with no cases reads as empty unless setContent is
         * given null.
         */
        private List<Case> content = new ArrayList<>();//本页的案件

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<Case> getContent() {
            return content;
        }

        public void setContent(List<Case> content) {
            this.content = content;
        }
    }
}
