/*
 * Response type for deleting confirm case people, carrying a CommonResult payload, the same type
 * the scan-code login response uses.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

public class DeleteConfirmCasePeopleResponse extends ArbitrateResponseData<CommonResult> {
}
