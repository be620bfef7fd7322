package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.api.datamodel.response.common.CommonResult;

/**
 * 删除案件下的多个申请人
 */
public class DeleteAffirmCasePeopleResponse extends ArbitrateResponseData<CommonResult> {
}
