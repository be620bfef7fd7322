/*
 * Packet for sending Bluetooth device data. Unlike its sibling packets, it builds its full address
 * in getUrl from the server URL and a fixed path, so getPath takes no part in the address.
 */
package com.quatator.newmobilearbitrate.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.request.BindBluetoothDeviceRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.BindBluetoothDeviceResponse;
import com.quatator.newmobilearbitrate.api.main.base.SignAppHttpProtocolPacket;

/**
 * 上传蓝牙信息协议类
 */
public class BindBluetoothDeviceProtocolPacket extends SignAppHttpProtocolPacket<BindBluetoothDeviceRequest> {
    @Override
    protected String getPath() {
        // Returns null; getUrl below builds the address without calling this method.
        return null;
    }

    /**
     * Overrides the address with the server address plus path, so getPath plays no part in it and
     * can return null.
     */
    @Override
    protected String getUrl() {
        // Example: a server URL of S yields S/app/card/mark, with the slash separator added here
        // rather than taken from the path.
        return AppClientSetting.getServerUrl() + "/" + "app/card/mark";
    }

    public BindBluetoothDeviceProtocolPacket(HttpCallback httpCallback) {
        super(httpCallback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Hands the base a new BindBluetoothDeviceResponse on each call.
        return new BindBluetoothDeviceResponse();
    }
}
