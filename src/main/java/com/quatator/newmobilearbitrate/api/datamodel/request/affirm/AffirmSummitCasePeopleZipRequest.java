/*
 * Builds the parameters for submitting a case-people zip: apply id, oid, operate type, the zip as
 * a File and a fixed "business" marker. The parent's collector parameters follow.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmSummitCasePeopleZipRequest extends CollectorRequestData {
    private String applyid;
    private String oid;
    private String operateType;
    private String zipPath;

    public AffirmSummitCasePeopleZipRequest(String applyid, String oid, String operateType, String zipPath) {
        this.applyid = applyid;
        this.oid = oid;
        this.operateType = operateType;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> req = new LinkedHashMap<>();
        // A null applyid is sent as an empty string, so this key always carries text. oid and
        // operateType get no such default and may be null values in the map.
        req.put("applyid", applyid == null ? "" : applyid);
        req.put("oid", oid);
        req.put("operateType",operateType);
        req.put("zipPath", new File(zipPath));
        // The value is constant for every instance and cannot be set through the constructor.
        req.put("business","moveConfirm");
        req.putAll(super.buildRequest());
        return req;
    }
}
