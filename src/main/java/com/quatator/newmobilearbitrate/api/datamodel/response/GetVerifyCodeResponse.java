package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 获取验证码
 */
public class GetVerifyCodeResponse extends ArbitrateResponseData {
}
