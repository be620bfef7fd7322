package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 人工仲裁重传数据(这里处理的申请人)
 */
public class AffirmSummitHandArbitrateResponse extends ArbitrateResponseData {
}
