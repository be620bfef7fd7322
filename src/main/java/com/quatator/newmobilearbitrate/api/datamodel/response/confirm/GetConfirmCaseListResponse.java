package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 确认人案件列表，分页
 */
public class GetConfirmCaseListResponse extends ArbitrateResponseData<GetConfirmCaseListResponse.Cases> {

    public static class Cases extends GetAffirmCaseListResponse.Cases {
    }
}
