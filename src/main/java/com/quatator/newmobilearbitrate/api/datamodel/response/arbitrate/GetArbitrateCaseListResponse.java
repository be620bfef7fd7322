/*
 * Response for one page of the arbitration case list, holding the total page count and that page's
 * ArbitrateCase items, in the same shape as the applicant case list.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCase;

import java.util.ArrayList;
import java.util.List;

/**
 * 仲裁案件列表，分页
 */
public class GetArbitrateCaseListResponse extends ArbitrateResponseData<GetArbitrateCaseListResponse.Cases> {

    public static class Cases {
        private int totalPages;//总页数
        /**
         * Initialised empty, so a page with no cases gives an empty list unless null is set.
         */
        private List<ArbitrateCase> content = new ArrayList<>();//本页的案件

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<ArbitrateCase> getContent() {
            return content;
        }

        public void setContent(List<ArbitrateCase> content) {
            this.content = content;
        }
    }
}
