package com.quatator.newmobilearbitrate.function.scancode.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProofOfServiceBean {

    public String getRequestAddress() {
        return requestAddress;
    }

    public void setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }

    private String requestAddress;

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    private String deliveryId;

    public String getFilingNo() {
        return filingNo;
    }

    public void setFilingNo(String filingNo) {
        this.filingNo = filingNo;
    }

    private String filingNo;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    private String serverAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    private String businessType;

    public String getClosedNo() {
        return closedNo;
    }

    public void setClosedNo(String closedNo) {
        this.closedNo = closedNo;
    }

    private String closedNo;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    private String mac;


    /**
     * Keys go into a HashMap, so the order of query parameters is not fixed. A null field becomes
     * the text "null" through String.valueOf rather than being left out.
     */
    public String toDownloadUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deliveryId", deliveryId);
        map.put("filingNo", filingNo);
        map.put("id", id);
        map.put("businessType", businessType);
        map.put("closedNo", closedNo);
        map.put("mac", mac);
        // The two addresses are joined with no separator, so serverAddress must end with, or
        // requestAddress begin with, a slash.
        return buildGetRequest(serverAddress + requestAddress, map);
    }

    private String buildGetRequest(String path, Map<String, String> params) {
        // With no params or no path there is nothing to append, so the path is returned as given.
        if (params == null || path == null) {
            return path;
        }
        Set<String> keys = params.keySet();
        String url = "";
        int i = 0;
        for (String key : keys) {
            // The first pair has no leading ampersand and later pairs do; e.g. {a:"x y", b:"1"}
            // gives "a=x+y&b=1", since URLEncoder turns a space into a plus.
            if (i == 0) {
                try {
                    url = key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, that pair is left out and the loop continues.
                    e.printStackTrace();
                }
            } else {
                try {
                    url += ("&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        // The "?" is added only when at least one pair was built, so an empty map leaves the path
        // unchanged.
        if (url.length() != 0) {
            path = path + "?" + url;

        }
        return path;
    }
}
