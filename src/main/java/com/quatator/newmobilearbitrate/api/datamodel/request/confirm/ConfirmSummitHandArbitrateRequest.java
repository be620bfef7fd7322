/*
 * Builds the handwritten-signature submission for confirmation documents: applyid, did, the
 * signature zip as a File, and then the inherited gatherId.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 仲裁确认书手写签名数据提交
 */

public class ConfirmSummitHandArbitrateRequest extends CollectorRequestData {
    private String zipPath;
    private String applyId;
    private String dId;

    public ConfirmSummitHandArbitrateRequest(String applyId, String dId, String zipPath) {
        this.applyId = applyId;
        this.dId = dId;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyid", applyId);
        data.put("did", dId);
        // The zip goes in as a File object, so a null zipPath fails in the File constructor before
        // the map is returned.
        data.put("zipPath", new File(zipPath));
        data.putAll(super.buildRequest());
        return data;
    }
}
