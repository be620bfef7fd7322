package com.quatator.mobilearbitrateoa.api.datamodel.response;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.function.statistics.login.bean.PhoneArbitrateUserInfo;

/**
 * 验证登录id，返回登录用户信息
 */
public class VerifyResponse extends ArbitrateResponseData<PhoneArbitrateUserInfo> {
}
