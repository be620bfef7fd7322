/*
 * Response type for the confirm respondent get doc call, typed to carry a CasePeopleDocInfo
 * payload.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

public class ConfirmRespondentGetDocResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
