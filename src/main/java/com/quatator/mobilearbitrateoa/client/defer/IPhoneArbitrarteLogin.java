/*
 * Host-supplied handler given the user info after a successful login.
 */
package com.quatator.mobilearbitrateoa.client.defer;

import com.quatator.mobilearbitrateoa.function.statistics.login.bean.PhoneArbitrateUserInfo;

public interface IPhoneArbitrarteLogin {
    void writeLoginSuccessInfo(PhoneArbitrateUserInfo userInfo);
}
