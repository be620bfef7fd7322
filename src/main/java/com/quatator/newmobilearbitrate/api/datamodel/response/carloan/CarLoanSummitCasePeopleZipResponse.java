package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

/**
 * 车贷提交案件当事人zip
 */
public class CarLoanSummitCasePeopleZipResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
