package com.quatator.newmobilearbitrate.api.datamodel.response.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeopleDocInfo;

/**
 * 被申请人签字 - 获取文件
 */
public class AffirmRespondentGetDocResponse extends ArbitrateResponseData<CasePeopleDocInfo> {
}
