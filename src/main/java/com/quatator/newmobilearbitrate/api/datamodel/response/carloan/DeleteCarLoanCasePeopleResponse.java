package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

/**
 * 车贷删除案件下的多个申请人
 */
public class DeleteCarLoanCasePeopleResponse extends ArbitrateResponseData<CommonResult> {
}
