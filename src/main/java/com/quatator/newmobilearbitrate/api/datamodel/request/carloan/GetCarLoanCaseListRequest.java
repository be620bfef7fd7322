/*
 * A request for the car loan case list that reuses GetAffirmCaseListRequest unchanged. A separate
 * class gives that endpoint its own request type while the parameters and getters stay identical.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCaseListRequest;

/**
 * 获取汽车贷款案件列表，status 3 未完成，1 已完成，参数与申请人案件列表相同
 */
public class GetCarLoanCaseListRequest extends GetAffirmCaseListRequest {

    public GetCarLoanCaseListRequest(String status, int page, int pageSize, String sortType, String operateType, String operateId, String name) {
        super(status, page, pageSize, sortType, operateType, operateId, name);
    }
}
