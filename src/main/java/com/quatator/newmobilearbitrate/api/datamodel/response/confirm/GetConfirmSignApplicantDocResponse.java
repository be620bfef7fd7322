/*
 * Response type whose payload reuses the Hash type qualified under ConfirmRespondentSignResponse,
 * not a type of its own.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class GetConfirmSignApplicantDocResponse extends ArbitrateResponseData<ConfirmRespondentSignResponse.Hash> {
}
