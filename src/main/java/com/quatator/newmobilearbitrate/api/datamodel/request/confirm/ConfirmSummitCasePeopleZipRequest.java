/*
 * Builds the grouped case-people zip submission for confirmation documents. It sends identifiers,
 * the zip file, a fixed business tag of "confirm" and the inherited gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 仲裁确认书分组数据提交
 */

public class ConfirmSummitCasePeopleZipRequest extends CollectorRequestData {

    private String applyid;
    private String operateType;
    private String oid;
    private String zipPath;
    private String reservePeopleId;
    private String id;

    /**
     * The parameter order differs from the field order: oid comes before operateType, and id comes
     * before reservePeopleId.
     */
    public ConfirmSummitCasePeopleZipRequest(String applyid, String oid, String operateType, String zipPath, String id, String reservePeopleId) {
        this.applyid = applyid;
        this.oid = oid;
        this.operateType = operateType;
        this.zipPath = zipPath;
        this.id = id;
        this.reservePeopleId = reservePeopleId;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        // A null applyid is sent as an empty string, while a null oid or operateType is put into
        // the map as null.
        data.put("applyid", applyid == null? "":applyid);
        data.put("oid", oid);
        data.put("operateType", operateType);
        data.put("zipPath", new File(zipPath));
        data.put("business", "confirm");
        // id and reservePeopleId are optional and are added only when strictNullOrEmpty rejects
        // them. For example, an id of "" is left out, while "12" is sent.
        if (!StringUtils.strictNullOrEmpty(id)) data.put("id", id);
        if (!StringUtils.strictNullOrEmpty(reservePeopleId)) data.put("reservePeopleId", reservePeopleId);
        data.putAll(super.buildRequest());
        return data;
    }

}
