/*
 * Response for one case party's detail, whose payload wraps a single CasePeopleDetail inside a
 * Result holder.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 案件当事人详情
 */
public class ArbitrateCasePeopleDetailResponse extends ArbitrateResponseData<ArbitrateCasePeopleDetailResponse.Result> {

    /**
     * Holder with one field named result, so the detail sits one level below the payload.
     */
    public static class Result {
        private AffirmCasePeopleDetailResponse.CasePeopleDetail result;

        public AffirmCasePeopleDetailResponse.CasePeopleDetail getResult() {
            return result;
        }

        public void setResult(AffirmCasePeopleDetailResponse.CasePeopleDetail result) {
            this.result = result;
        }
    }

}
