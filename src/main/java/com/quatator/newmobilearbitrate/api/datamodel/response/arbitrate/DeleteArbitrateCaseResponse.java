package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

/**
 * 删除我的案件
 */
public class DeleteArbitrateCaseResponse extends ArbitrateResponseData<CommonResult> {
}
