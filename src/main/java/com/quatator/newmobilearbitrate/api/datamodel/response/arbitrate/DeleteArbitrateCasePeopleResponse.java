package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

/**
 * 删除案件下的多个申请人
 */
public class DeleteArbitrateCasePeopleResponse extends ArbitrateResponseData<CommonResult> {
}
