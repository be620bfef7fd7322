/*
 * Builds a photo check request for a car loan applicant: two image files, the organization id from
 * OrganizationManager with its CertUtil signature, the apply id and a business value. It extends
 * RequestData directly, so no collector parameters are added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CheckCarLoanUserPhotoRequest extends RequestData {

    private String business;
    private String applyId;
    private String userPhotoPath;
    private String idCardPhotoPath;

    public CheckCarLoanUserPhotoRequest(String business, String applyId, String userPhotoPath, String idCardPhotoPath) {
        this.business = business;
        this.applyId = applyId;
        this.userPhotoPath = userPhotoPath;
        this.idCardPhotoPath = idCardPhotoPath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        // OrganizationManager must already hold an organization, since its id is read here and
        // again for signContent.
        requestMap.put("oid", OrganizationManager.get().getOrganization().getId());
        requestMap.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        // The user photo goes under file and the ID card photo under file2; both paths must be
        // non-null.
        requestMap.put("file", new File(userPhotoPath));
        requestMap.put("file2", new File(idCardPhotoPath));
        requestMap.put("applyId", applyId);
        requestMap.put("buseinss", business);
        return requestMap;
    }
}
