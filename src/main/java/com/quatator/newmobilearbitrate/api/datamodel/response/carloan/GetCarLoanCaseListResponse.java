package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 汽车贷款案件列表，分页
 */
public class GetCarLoanCaseListResponse extends ArbitrateResponseData<GetCarLoanCaseListResponse.Cases> {

    public static class Cases extends GetAffirmCaseListResponse.Cases {
    }
}
