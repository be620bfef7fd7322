/*
 * A request for the confirmer's case list that reuses GetAffirmCaseListRequest unchanged. It has
 * its own status codes, but the same parameter building and getters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCaseListRequest;

/**
 * 获取确认人案件列表，status 5 未完成，6 已完成，参数与申请人案件列表相同
 */
public class GetConfirmCaseListRequest extends GetAffirmCaseListRequest {

    public GetConfirmCaseListRequest(String status, int page, int pageSize, String sortType, String operateType, String operateId, String name) {
        super(status, page, pageSize, sortType, operateType, operateId, name);
    }
}
