/*
 * A request for the applicant case list. The parameters hold only status and name plus the fields
 * from CollectorRequestData. Paging, sort and operator values are kept here and read through
 * getters. The car loan and confirm list requests extend this class unchanged.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取申请人案件列表，status 3 未完成，1 已完成，分页、排序、操作类型和机构放在url上
 */
public class GetAffirmCaseListRequest extends CollectorRequestData {

    private String status;
    private int page;
    private int pageSize;
    private String sortType;
    private String operateType;
    private String operateId;
    private String name;

    /**
     * A null status or name is still stored, since LinkedHashMap accepts null values.
     */
    public GetAffirmCaseListRequest(String status, int page, int pageSize, String sortType, String operateType, String operateId, String name) {
        this.status = status;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.operateType = operateType;
        this.operateId = operateId;
        this.name = name;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // LinkedHashMap keeps insertion order: status, then name, then whatever the superclass
        // adds.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("status", status);
        params.put("name", name);
        // putAll runs last, so any key the superclass also uses would overwrite status or name.
        params.putAll(super.buildRequest());
        return params;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortType() {
        return sortType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getOperateId() {
        return operateId;
    }
}
