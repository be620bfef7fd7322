/*
 * Builds the parameters for sending a zip file for one party on a car loan case, keyed by apply id
 * and did, followed by the parameters CollectorRequestData adds.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CarLoanRespondentSignRequest extends CollectorRequestData {
    private String applyid;
    private String did;
    private String zipPath;

    public CarLoanRespondentSignRequest(String applyid, String did, String zipPath) {
        this.applyid = applyid;
        this.did = did;
        this.zipPath = zipPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyid", applyid);
        requestMap.put("did", did);
        // The File is created only here, at build time; its path is not checked for existence, and
        // a null zipPath throws NullPointerException.
        requestMap.put("file",new File(this.zipPath));
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
