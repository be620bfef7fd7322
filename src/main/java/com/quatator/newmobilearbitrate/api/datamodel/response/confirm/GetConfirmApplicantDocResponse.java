package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 申请人文件的地址
 */
public class GetConfirmApplicantDocResponse extends ArbitrateResponseData<GetConfirmApplicantDocResponse.Url> {

    public static class Url extends GetAffirmApplicantDocResponse.Url {
    }
}
