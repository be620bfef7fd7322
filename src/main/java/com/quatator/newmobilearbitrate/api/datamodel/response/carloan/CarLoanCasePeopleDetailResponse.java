package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse;

/**
 * 案件当事人详情，与申请人的当事人详情相同
 */
public class CarLoanCasePeopleDetailResponse extends AffirmCasePeopleDetailResponse {
}
