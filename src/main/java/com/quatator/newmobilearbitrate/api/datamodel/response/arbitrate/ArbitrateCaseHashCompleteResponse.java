package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

/**
 * 仲裁 - 完成签字
 */
public class ArbitrateCaseHashCompleteResponse extends ArbitrateResponseData<CommonResult> {
}
