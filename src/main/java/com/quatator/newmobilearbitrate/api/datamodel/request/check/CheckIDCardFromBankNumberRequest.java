/*
 * Builds an identity check request that sends an ID number and name with a bank card number, plus
 * the organization id and its CertUtil signature, apply id and business value; no collector
 * parameters are added.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.check;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckIDCardFromBankNumberRequest extends RequestData {

    private String business;
    private String applyId;
    private String idNumber;
    private String name;
    private String bankNumber;

    public CheckIDCardFromBankNumberRequest(String business, String applyId, String idNumber, String name, String bankNumber) {
        this.business = business;
        this.applyId = applyId;
        this.idNumber = idNumber;
        this.name = name;
        this.bankNumber = bankNumber;
    }

    @Override
    public Map<String, Object> buildRequest() {
        LinkedHashMap<String, Object> requestMap = new LinkedHashMap<>();
        requestMap.put("cardNo", idNumber);
        requestMap.put("realName", name);
        requestMap.put("oid", OrganizationManager.get().getOrganization().getId());
        // All spaces are removed before sending, so "6222 0000 1111" becomes "622200001111"; a
        // null bankNumber throws NullPointerException here.
        requestMap.put("creditCard", bankNumber.replace(" ","").trim());
        // signContent signs the organization id, not any of the person's details.
        requestMap.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        requestMap.put("applyId", applyId);
        requestMap.put("buseinss", business);
        return requestMap;
    }
}
