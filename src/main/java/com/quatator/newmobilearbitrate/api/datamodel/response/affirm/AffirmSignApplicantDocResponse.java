package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 申请人签署文件
 */
public class AffirmSignApplicantDocResponse extends ArbitrateResponseData {
}
