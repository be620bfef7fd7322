/*
 * Response type for scan-code login, with a CommonResult payload, as NewSignByScanCodeResponse
 * also uses.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

public class LoginScanCodeResponse extends ArbitrateResponseData<CommonResult> {
}
