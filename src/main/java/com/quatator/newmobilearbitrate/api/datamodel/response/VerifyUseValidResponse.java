package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 账号有效性验证
 */
public class VerifyUseValidResponse extends ArbitrateResponseData {
}
