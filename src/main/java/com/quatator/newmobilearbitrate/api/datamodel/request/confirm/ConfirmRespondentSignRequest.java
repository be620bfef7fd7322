/*
 * Builds the respondent-sign upload: applyid, did, the zip file, and then the inherited gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfirmRespondentSignRequest extends CollectorRequestData {

    private String zipPath;
    private String applyid;
    private String did;

    public ConfirmRespondentSignRequest(String applyid, String did, String zipPath) {
        this.applyid = applyid;
        this.did = did;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyid);
        data.put("did", did);
        // This entry is stored as a File rather than a path string, so its type differs from the
        // other entries. A null zipPath makes the File constructor throw.
        data.put("zipPath", new File(zipPath));
        data.putAll(super.buildRequest());
        return data;
    }
}
