/*
 * Packs the phone, code, CSR, check flag and certificate serial number of a certificate
 * application into the form parameters the HTTP layer sends.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApplyCertRequest extends RequestData {

    private String phone;
    private String code;
    private String csr;
    private String certSerialNumber;
    private String check;

    public ApplyCertRequest(String phone, String code, String csr, String certSerialNumber, String check) {
        this.phone = phone;
        this.code = code;
        this.csr = csr;
        this.check = check;
        this.certSerialNumber = certSerialNumber;
    }

    /**
     * LinkedHashMap keeps insertion order, so the parameters go out as code, csr, phone, check,
     * certSerialNumber, not in constructor order. Only the serial number passes through
     * getNotNullString; the other values are put as given.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("code", code);
        params.put("csr", csr);
        params.put("phone", phone);
        params.put("check", check);
        params.put("certSerialNumber", StringUtils.getNotNullString(certSerialNumber));
        return params;
    }

    /**
     * "0"需要验证
     */
    public static final String CHECK = "0";

    /**
     * "1"不需要验证
     */
    public static final String NO_CHECK = "1";
}
