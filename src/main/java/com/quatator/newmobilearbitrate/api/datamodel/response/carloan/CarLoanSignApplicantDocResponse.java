package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 车贷申请人签署文件
 */
public class CarLoanSignApplicantDocResponse extends ArbitrateResponseData {
}
