package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

/**
 * 提交案件当事人zip
 */
public class AffirmSummitCasePeopleZipResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
