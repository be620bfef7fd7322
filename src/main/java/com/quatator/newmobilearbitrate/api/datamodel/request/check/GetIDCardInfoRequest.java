/*
 * Builds the same parameters as GetCarLoanIDCardInfoRequest (apply id, business value,
 * organization id with its CertUtil signature and one picture file), then appends the
 * CollectorRequestData parameters.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import com.quatator.newmobilearbitrate.api.datamodel.request.common.CollectorRequestData;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetIDCardInfoRequest extends CollectorRequestData {

    private String buseinss;
    private String applyId;
    private String pic;

    public GetIDCardInfoRequest(String buseinss, String applyId, String pic) {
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
        // The picture is keyed pic; a null pic path throws NullPointerException when the File is
        // created.
        requestMap.put("pic", new File(pic));
        // putAll overwrites any earlier entry with the same key but keeps that key's original
        // position in the LinkedHashMap.
        requestMap.putAll(super.buildRequest());
        return requestMap;
    }
}
