package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

/**
 * 车贷被申请人签字 - 获取文件
 */
public class CarLoanRespondentGetDocResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
