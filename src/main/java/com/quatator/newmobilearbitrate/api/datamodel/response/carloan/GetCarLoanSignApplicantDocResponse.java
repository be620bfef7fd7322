package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 车贷申请人签名后的hash
 */
public class GetCarLoanSignApplicantDocResponse extends ArbitrateResponseData<CarLoanRespondentSignResponse.Hash> {
}
