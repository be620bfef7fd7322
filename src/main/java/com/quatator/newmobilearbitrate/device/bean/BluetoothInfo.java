/*
 * Name and MAC address of the bound Bluetooth card reader, fixed at construction and Serializable
 * so it can be cached with the user information.
 */
package com.quatator.newmobilearbitrate.device.bean;

import java.io.Serializable;

/**
 * 绑定的蓝牙读卡器，随用户信息缓存
 */
public class BluetoothInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bluetoothName;//设备名称
    private String bluetoothMac;//设备mac地址

    public BluetoothInfo(String bluetoothName, String bluetoothMac) {
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }
}
