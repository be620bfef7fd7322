/*
 * Request with no caller input whose only parameter is a signature of AppClientSetting.API_ID.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.util.CertUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyUseValidRequest extends RequestData {


    public VerifyUseValidRequest() {
    }

    /**
     * The signature is computed at build time, so it follows the API_ID constant as compiled.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("cert", CertUtil.signString(AppClientSetting.API_ID));
        return params;
    }
}
