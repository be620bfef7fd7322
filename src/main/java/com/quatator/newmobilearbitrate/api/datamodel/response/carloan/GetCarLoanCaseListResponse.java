package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;

/**
 * 汽车贷款案件列表，分页
 */
public class GetCarLoanCaseListResponse extends GetAffirmCaseListResponse {
}
