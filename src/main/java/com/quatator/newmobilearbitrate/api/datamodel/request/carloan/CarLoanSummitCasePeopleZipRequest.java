/*
 * Builds the parameters for submitting a zip of case people for a car loan case, tagged with an
 * oid and an operate type, then adds the CollectorRequestData parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanSummitCasePeopleZipRequest extends CollectorRequestData {
    private String applyid;
    private String oid;
    private String zipPath;
    private String operateType;

    /**
     * The constructor takes operateType before zipPath, so callers must pass them in that order.
     */
    public CarLoanSummitCasePeopleZipRequest(String applyid, String oid, String operateType, String zipPath) {
        this.applyid = applyid;
        this.oid = oid;
        this.operateType = operateType;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        // A null apply id is sent as an empty string, unlike oid and operateType, which go in as
        // given.
        requestMap.put("applyid", applyid == null ? "" : applyid);
        requestMap.put("oid", oid);
        requestMap.put("operateType", operateType);
        requestMap.put("file", new File(this.zipPath));
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
