package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 签名后的hash
 */
public class GetAffirmSignApplicantDocResponse extends ArbitrateResponseData<AffirmRespondentSignResponse.Hash> {
}
