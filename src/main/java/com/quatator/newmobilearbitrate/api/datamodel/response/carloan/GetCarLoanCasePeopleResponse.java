package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;

import java.util.List;

/**
 * 查询当前案件下的所有申请人
 */
public class GetCarLoanCasePeopleResponse extends ArbitrateResponseData<List<CasePeople>> {
}
