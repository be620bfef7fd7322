/*
 * Checked exception that BluetoothManager throws when no default Bluetooth adapter exists; each
 * constructor passes its message and cause straight to Exception.
 */
package cn.almevik.androidsupport.bluetooth;

/**
 * It not support Bluetooth.
 */
public class UnsupportedBluetoothException extends Exception {

    public UnsupportedBluetoothException() {
    }

    public UnsupportedBluetoothException(String detailMessage) {
        super(detailMessage);
    }

    public UnsupportedBluetoothException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UnsupportedBluetoothException(Throwable throwable) {
        super(throwable);
    }
}
