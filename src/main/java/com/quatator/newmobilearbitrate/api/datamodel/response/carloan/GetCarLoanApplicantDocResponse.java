package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 申请人文件的地址
 */
public class GetCarLoanApplicantDocResponse extends ArbitrateResponseData<GetCarLoanApplicantDocResponse.Url> {

    public static class Url extends GetAffirmApplicantDocResponse.Url {
    }
}
