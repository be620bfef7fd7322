package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 验证验证码
 */
public class VerifyResponse extends ArbitrateResponseData {
}
