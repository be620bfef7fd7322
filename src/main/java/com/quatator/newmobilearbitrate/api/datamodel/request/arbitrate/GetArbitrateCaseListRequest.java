/*
 * Holds the filters for a paged case-list query and builds its parameters from the operator id,
 * the status, a signature over the status and a trimmed name. Page, page size and sort type are
 * stored and have getters and setters, but buildRequest leaves them out of the map. The map reads
 * the fields at build time, so calling setStatus before buildRequest changes both "status" and
 * "cert". The name is set only in the constructor and has no accessor.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetArbitrateCaseListRequest extends RequestData {

    /**
     * These are named status values. They are plain strings, and the constructor does not check
     * that the given status is one of them.
     */
    public static final String UNFINISH_STATUS = "0";
    public static final String FINISH_STATUS = "1";
    public static final String SHARE_STATUS = "2";

    private String status ;
    private int page;
    private int pageSize;
    private String sortType;
    private String operateId;

    private String name;


    public GetArbitrateCaseListRequest(String status, int page, int pageSize, String sortType, String operateId,String name) {
        this.status = status;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.operateId = operateId;
        // Only the name is trimmed; the other string arguments are stored exactly as given.
        this.name =  StringUtils.trim(name);

    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("oid", operateId);
        params.put("status", status);
        // Only the status is signed. The oid and name are sent without a matching signature.
        params.put("cert", CertUtil.signString(status));//内容签名
        params.put("name", name);
        return params;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }
}
