/*
 * Holds a platform BluetoothDevice together with the name and MAC address given at construction.
 * The class has no setters, so the three values stay as passed in. Nothing checks them for null or
 * checks that they agree with each other.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 一个蓝牙设备：设备、名称和MAC地址
 */
public class Bluetooth {

    private BluetoothDevice bluetoothDevice;
    private String bluetoothName;
    private String bluetoothMac;

    public Bluetooth(BluetoothDevice bluetoothDevice, String bluetoothName, String bluetoothMac) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }
}
