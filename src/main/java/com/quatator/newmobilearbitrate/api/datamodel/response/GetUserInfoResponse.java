/*
 * Typed response whose payload is a UserInfo; success is judged by the inherited code check.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class GetUserInfoResponse extends ArbitrateResponseData<UserInfo> {
}
