/*
 * Response to submitting a party's zip package, whose data is a CaseID naming the case that party
 * belongs to.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 提交案件当事人zip，返回当事人所在案件的id
 */
public class SummitArbitrateCasePeopleZipResponse extends ArbitrateResponseData<SummitArbitrateCasePeopleZipResponse.CaseID> {

    public static class CaseID {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
