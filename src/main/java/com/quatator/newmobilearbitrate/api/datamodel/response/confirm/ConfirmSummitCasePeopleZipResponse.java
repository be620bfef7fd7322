/*
 * Response type for the confirm summit case people zip call, typed to carry CasePeopleDocInfo like
 * the respondent get doc response.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

public class ConfirmSummitCasePeopleZipResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
