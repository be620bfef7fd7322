/*
 * Builds an ID card check request from an ID number, name and valid date, adding the organization
 * id, its CertUtil signature, the apply id and the business value; it extends RequestData, so no
 * collector parameters follow.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckIDCardRequest extends RequestData {

    private String business;
    private String applyId;
    private String idNumber;
    private String name;
    private String validDate;

    public CheckIDCardRequest(String business, String applyId, String idNumber, String name, String validDate) {
        this.business = business;
        this.applyId = applyId;
        this.idNumber = idNumber;
        this.name = name;
        this.validDate = validDate;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("oid", OrganizationManager.get().getOrganization().getId());
        requestMap.put("cardNo", idNumber);
        requestMap.put("realName", name);
        // validDate is passed through as given, with no format check or conversion.
        requestMap.put("validDate", validDate);
        requestMap.put("applyId", applyId);
        requestMap.put("buseinss", business);
        // The signed value is the organization id, read a second time from OrganizationManager.
        requestMap.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        return requestMap;
    }
}
