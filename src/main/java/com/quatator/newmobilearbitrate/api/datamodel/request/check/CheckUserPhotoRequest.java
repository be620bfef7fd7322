/*
 * Builds a user photo check request carrying two image files, the organization id with its
 * CertUtil signature, the apply id and business value; no collector parameters are added because
 * it extends RequestData.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CheckUserPhotoRequest extends RequestData {

    private String applyId;
    private String business;
    private String userPhotoPath;
    private String idCardPhotoPath;

    public CheckUserPhotoRequest(String business, String applyId, String userPhotoPath, String idCardPhotoPath) {
        this.applyId = applyId;
        this.business = business;
        this.userPhotoPath = userPhotoPath;
        this.idCardPhotoPath = idCardPhotoPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("oid", OrganizationManager.get().getOrganization().getId());
        // The keys are userPhotoPath and idCardPhotoPath, yet their values are File objects, not
        // path strings; CheckCarLoanUserPhotoRequest sends the same two files as file and file2.
        requestMap.put("userPhotoPath", new File(userPhotoPath));
        requestMap.put("idCardPhotoPath", new File(idCardPhotoPath));
        requestMap.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        requestMap.put("applyId", applyId);
        requestMap.put("buseinss", business);
        return requestMap;
    }
}
