/*
 * Turns an apply id, a d id and a local zip path into a parameter map. The zip is passed as a File
 * object next to the two ids, and the parent's collector parameters follow.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.affirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AffirmRespondentSignRequest extends CollectorRequestData {
    private String applyid;
    private String did;
    private String zipPath;

    public AffirmRespondentSignRequest(String applyid, String did, String zipPath) {
        this.applyid = applyid;
        this.did = did;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("applyid",applyid);
        params.put("did",did);
        // Only the path is wrapped here; the file is neither opened nor checked. A null zipPath
        // makes the File constructor throw NullPointerException when the request is built.
        params.put("zipPath",new File(zipPath));
        params.putAll(super.buildRequest());
        return params;
    }
}
