package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 获取语音验证码
 */
public class VoiceVerifyCodeResponse extends ArbitrateResponseData {
}
