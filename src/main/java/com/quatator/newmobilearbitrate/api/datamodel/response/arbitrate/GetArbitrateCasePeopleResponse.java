/*
 * Response listing the parties of a case, whose payload is a Result holder wrapping the list.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询案件下的所有申请人/多个被申请人
 */
public class GetArbitrateCasePeopleResponse extends ArbitrateResponseData<GetArbitrateCasePeopleResponse.Result> {

    public static class Result {
        /**
         * Starts as an empty list, so getResult returns non-null unless setResult is given null.
         */
        private List<ArbitrateCasePeople> result = new ArrayList<>();

        public List<ArbitrateCasePeople> getResult() {
            return result;
        }

        public void setResult(List<ArbitrateCasePeople> result) {
            this.result = result;
        }
    }

}
