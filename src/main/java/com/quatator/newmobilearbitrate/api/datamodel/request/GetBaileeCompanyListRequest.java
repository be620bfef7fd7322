/*
 * Asks for bailee companies of an organization, filtered by a business type code.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBaileeCompanyListRequest extends RequestData {

    private String  oid;
    private String type;

    public GetBaileeCompanyListRequest(String oid, String type) {
        this.oid = oid;
        this.type = type;
    }

    /**
     * Both values are put as given, nulls included; oid comes first because the map keeps
     * insertion order.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("oid", oid);
        params.put("type", type);
        return params;
    }

    /**
     * Codes for the type argument. The constructor does not check them, so any string is sent
     * verbatim.
     */
    public final static String TYPE_AFFIRM = "05";//确权
    public final static String TYPE_ARBITRATE = "06";//仲裁
    public final static String TYPE_CONFIRM = "12";//存证
    public final static String TYPE_CARLOAN = "09";//车贷
}
