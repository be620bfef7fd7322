/*
 * Builds a request that sends one ID card picture for a car loan case, with apply id, business
 * value, organization id and its CertUtil signature, then the CollectorRequestData parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetCarLoanIDCardInfoRequest extends CollectorRequestData {

    private String buseinss;
    private String applyId;
    private String pic;

    public GetCarLoanIDCardInfoRequest(String buseinss, String applyId, String pic) {
        this.buseinss = buseinss;
        this.applyId = applyId;
        this.pic = pic;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("applyId", applyId);
        requestMap.put("buseinss", buseinss);
        requestMap.put("oid", OrganizationManager.get().getOrganization().getId());
        requestMap.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        // The picture goes under the key file, whereas GetIDCardInfoRequest uses pic for the same
        // kind of upload.
        requestMap.put("file", new File(pic));
        // Added last, so a superclass key matching one above overrides it.
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
