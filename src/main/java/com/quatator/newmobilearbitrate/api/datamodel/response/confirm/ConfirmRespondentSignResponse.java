package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmRespondentSignResponse;

/**
 * 被申请人签字，返回需要用证书签名的hash，hash 与申请人的相同
 */
public class ConfirmRespondentSignResponse extends AffirmRespondentSignResponse {
}
