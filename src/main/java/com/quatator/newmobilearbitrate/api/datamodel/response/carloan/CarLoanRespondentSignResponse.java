package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;

/**
 * 被申请人签字，返回需要用证书签名的hash，hash 与申请人的相同
 */
public class CarLoanRespondentSignResponse extends AffirmRespondentSignResponse {
}
