/*
 * Callback contract for Bluetooth broadcasts. Adapter on and off events carry no device, while
 * discovery and each pairing stage pass the affected Bluetooth wrapper.
 */
package cn.almevik.androidsupport.bluetooth;

/**
 * BluetoothManager收到的蓝牙广播：开关、发现设备和配对的各个阶段
 */
public interface BluetoothDeviceProgressListener {

    void onBluetoothOn();

    void onFindBluetooth(Bluetooth bluetooth);

    void onRequestPair(Bluetooth bluetooth);

    void onStartPair(Bluetooth bluetooth);

    void onCancelPair(Bluetooth bluetooth);

    void onSuccessPair(Bluetooth bluetooth);

    void onOffPair(Bluetooth bluetooth);

    void onBluetoothOff();
}
