/*
 * Builds a voice verification code request for one application and mobile number. The organization
 * id and its signature are read from OrganizationManager at build time rather than stored. smsType
 * is optional and set through a setter after construction.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class VoiceVerifyCodeRequest extends RequestData {

    private String business;
    private String applyId;
    private String tel;
    private String smsType;

    public VoiceVerifyCodeRequest(String business, String applyId, String tel) {
        this.business = business;
        this.applyId = applyId;
        this.tel = tel;
    }

    /**
     * Must be called before buildRequest to have an effect. If it is never called, "smsType" is
     * still sent, with a null value.
     */
    public void setSmsType(String smsType){
        this.smsType = smsType;
    }

    /**
     * getOrganization() must return an organization when this runs, otherwise getId() throws
     * NullPointerException. The id is read twice, once as "oid" and once as input to the
     * signature. business goes out under the key "buseinss".
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("oid", OrganizationManager.get().getOrganization().getId());
        params.put("applyId", applyId);
        params.put("mobile", tel);
        params.put("signContent", CertUtil.signString(OrganizationManager.get().getOrganization().getId()));
        params.put("buseinss", business);
        params.put("smsType", smsType);
        return params;
    }

    public final static String VERIFY_CODE = "01";

    public final static String ENTRY_CODE = "00";
}
