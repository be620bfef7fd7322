/*
 * Singleton that opens a BluetoothLink to a card reader by MAC address and reports the outcome on
 * the UI thread through one replaceable listener. connect runs on the calling thread and first
 * tears down any earlier link and reader, so each call starts from a new link. A failed connect
 * also tears down before reporting, so no half-open link remains. The idReader field is only
 * released here, never created.
 */
package com.quatator.newmobilearbitrate.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.UIThread;

import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.reader.IDReader;

/**
 * 蓝牙设备连接器
 */
public class BluetoothLinkConnector {
    private static BluetoothLinkConnector MANAGER = new BluetoothLinkConnector();

    private BluetoothLinkConnector() {
    }

    public static BluetoothLinkConnector get() {
        return MANAGER;
    }

    public interface IDConnectorConnectorProgressListener {
        void onConnectorSuccess(String message);

        void onConnectorFail(String error);
    }

    private BluetoothLink bluetoothLink = null;
    private IDReader idReader;

    public void connect(Bluetooth bluetooth) {
        disconnect();
        try {
            // This is always true after the disconnect() above, so a new link is built for the
            // given MAC on every call.
            if (bluetoothLink == null) {
                CommonLogUtils.logD("bluetoothLink == null");
                bluetoothLink = new BluetoothLink(bluetooth.getBluetoothMac());
            }
            bluetoothLink.connect();

            // This is reported only when connect() returns normally. Any exception, including a
            // null bluetooth failing at getBluetoothMac, ends in the catch instead.
            onConnectorSuccess("连接成功");
        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
            onConnectorFail("连接失败，查看设备是否打开或设备是否选择正确");
        }
    }

    /**
     * Each resource is released once and its field nulled, so repeated calls do nothing further.
     */
    public void disconnect() {
        if (bluetoothLink != null) {
            bluetoothLink.disconnect();
            bluetoothLink = null;
        }
        if (idReader != null) {
            idReader.destroy();
            idReader = null;
        }
    }

    /**
     * There is a single listener slot shared by all callers; the last setter call wins.
     */
    private IDConnectorConnectorProgressListener idConnectorConnectorProgressListener;

    public void setIdConnectorConnectorProgressListener(IDConnectorConnectorProgressListener idConnectorConnectorProgressListener) {
        this.idConnectorConnectorProgressListener = idConnectorConnectorProgressListener;
    }

    /**
     * The listener is read when the posted runnable executes, not when the outcome occurs, so a
     * listener swapped in between receives the message.
     */
    private void onConnectorSuccess(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idConnectorConnectorProgressListener != null) {
                    idConnectorConnectorProgressListener.onConnectorSuccess(message);
                }
            }
        });
    }

    private void onConnectorFail(final String error) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idConnectorConnectorProgressListener != null) {
                    idConnectorConnectorProgressListener.onConnectorFail(error);
                }
            }
        });
    }
}
