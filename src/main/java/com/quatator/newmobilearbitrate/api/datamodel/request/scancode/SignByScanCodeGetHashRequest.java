/*
 * Builds the hash query for scan-code signing from a SignByScanBean, sending the bean's commonId
 * and loginName.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request.scancode;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.newmobilearbitrate.function.scancode.bean.SignByScanBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignByScanCodeGetHashRequest extends RequestData {

    public SignByScanBean getSignByScanBean() {
        return signByScanBean;
    }

    /**
     * The bean can be swapped after construction. buildRequest reads it only when called, so the
     * most recently set bean is used.
     */
    public void setSignByScanBean(SignByScanBean signByScanBean) {
        this.signByScanBean = signByScanBean;
    }

    private SignByScanBean signByScanBean;

    public SignByScanCodeGetHashRequest(SignByScanBean signByScanBean) {
        this.signByScanBean = signByScanBean;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // A null bean makes these getter calls throw NullPointerException.
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("commonId", signByScanBean.getCommonId());
        data.put("loginName", signByScanBean.getLoginName());
        return data;
    }
}
