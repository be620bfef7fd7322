/*
 * Response type for the new scan-code sign call, typed to carry a CommonResult payload.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

public class NewSignByScanCodeResponse extends ArbitrateResponseData<CommonResult> {
}
