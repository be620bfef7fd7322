package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 验证邮箱/手机号验证码
 */
public class VerifyPhoneCodeResponse extends ArbitrateResponseData {
}
