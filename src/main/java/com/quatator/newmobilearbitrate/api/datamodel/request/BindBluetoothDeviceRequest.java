/*
 * Wraps a Bluetooth device MAC address into a one-entry parameter map.
 */
package com.quatator.newmobilearbitrate.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class BindBluetoothDeviceRequest extends RequestData {

    private String mac;

    public BindBluetoothDeviceRequest(String mac) {
        this.mac = mac;
    }

    /**
     * The address is sent under the key "mark", not "mac".
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mark", mac);
        return params;
    }
}
