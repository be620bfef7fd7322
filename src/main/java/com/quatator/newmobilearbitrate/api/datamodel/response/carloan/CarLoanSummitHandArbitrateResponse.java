package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 车贷人工仲裁重传数据(这里处理的申请人)
 */
public class CarLoanSummitHandArbitrateResponse extends ArbitrateResponseData {
}
