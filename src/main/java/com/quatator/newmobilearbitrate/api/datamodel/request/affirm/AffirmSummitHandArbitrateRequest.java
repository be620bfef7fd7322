/*
 * Packages an apply id, a d id and a local zip path into request parameters, with the zip wrapped
 * as a File. Keys and order match AffirmRespondentSignRequest, and the parent's collector
 * parameters are appended last.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmSummitHandArbitrateRequest extends CollectorRequestData {

    private String applyId;
    private String dId;
    private String zipPath;

    public AffirmSummitHandArbitrateRequest(String applyId, String dId, String zipPath) {
        this.applyId = applyId;
        this.dId = dId;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("applyid",applyId);
        params.put("did",dId);
        // A null zipPath throws NullPointerException here, when the request is built, not in the
        // constructor.
        params.put("zipPath",new File(zipPath));
        params.putAll(super.buildRequest());
        return params;
    }
}
