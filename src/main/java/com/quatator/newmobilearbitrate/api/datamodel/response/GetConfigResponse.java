/*
 * Typed response whose payload is a Config; its success check comes from ArbitrateResponseData.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.login.bean.Config;

public class GetConfigResponse extends ArbitrateResponseData<Config> {
}
