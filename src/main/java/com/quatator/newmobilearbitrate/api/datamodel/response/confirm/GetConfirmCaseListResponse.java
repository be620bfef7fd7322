package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmCaseListResponse;

/**
 * 确认人案件列表，分页
 */
public class GetConfirmCaseListResponse extends GetAffirmCaseListResponse {
}
