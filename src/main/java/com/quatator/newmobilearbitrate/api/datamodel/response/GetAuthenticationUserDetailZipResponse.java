package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 用户认证详情查询
 */
public class GetAuthenticationUserDetailZipResponse extends ArbitrateResponseData {
}
