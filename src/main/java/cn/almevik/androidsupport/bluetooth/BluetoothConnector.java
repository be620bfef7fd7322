/*
 * Drives one Bluetooth device from unknown to paired and reports the outcome to a
 * ConnectorProgressListener on the UI thread. startConnector runs on a pool thread. A device
 * already in the bonded set succeeds at once; otherwise it registers the receiver and asks
 * BluetoothManager to pair. The manager's pairing callbacks arrive through
 * ConnectorBluetoothDeviceProgress, which compares each event's MAC against the shared bluetooth
 * field and answers a pair request with autoPair and the stored password. Cancel, success, unpair
 * and radio-off events become the final callbacks. The listener can be set after construction,
 * because each notification reads it only when it runs on the UI thread.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Set;

public class BluetoothConnector {

    private ConnectorProgressListener connectorProgressListener;
    private Context context;
    private Bluetooth bluetooth;
    /**
     * Passed to autoPair when the manager reports a pair request for the target device.
     */
    private String autoConnectionPassword;


    public BluetoothConnector(Context context, Bluetooth bluetooth, String autoConnectionPassword) throws UnsupportedBluetoothException {
        this.context = context;
        this.bluetooth = bluetooth;
        this.autoConnectionPassword = autoConnectionPassword;
        // Registering here, before startConnector runs, lets the pairing events caused by
        // requestPair reach this instance's handler.
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new ConnectorBluetoothDeviceProgress());
    }

    /**
     * 开始链接制定的蓝牙设备
     */
    public void startConnector() {

        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                if (bluetooth == null) {
                    onBluetoothConnectorFail("未指定蓝牙设备,连接失败");
                    return;
                }
                try {
                    if (BluetoothManager.get(context).isOpenBluetooth()) {
                        // A match skips pairing entirely. The Bluetooth reported is the one
                        // rebuilt from the bonded device inside isHasRequestBluetooth, not the one
                        // given to the constructor.
                        if (isHasRequestBluetooth(bluetooth.getBluetoothMac())) {
                            onBluetoothConnectorSuccess(bluetooth);
                        } else {
                            // The receiver is registered before requestPair so that the
                            // pair-request and bond-state events that follow can be delivered to
                            // ConnectorBluetoothDeviceProgress.
                            BluetoothManager.get(context).registerBluetoothReceiver();
                            BluetoothManager.get(context).requestPair(bluetooth.getBluetoothDevice());
                        }
                    } else {
                        onBluetoothConnectorFail("蓝牙关闭，连接失败");
                    }
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onBluetoothConnectorFail(e.getMessage());
                    return;
                }
            }
        });

    }

    /**
     * Scans the bonded set for an exact, case-sensitive MAC match, so "aa:bb:cc:dd:ee:ff" does not
     * match a bonded "AA:BB:CC:DD:EE:FF". On a match, the bluetooth field is replaced with one
     * built from the bonded device, and the later MAC comparisons use it. An empty bonded set
     * returns false.
     */
    private boolean isHasRequestBluetooth(String bluetoothMac) throws UnsupportedBluetoothException {
        Set<BluetoothDevice> bondedDevices = BluetoothManager.get(context).getBondedDevices();
        boolean hasRequestMac = false;
        for (BluetoothDevice bondedDevice : bondedDevices) {
            if (bluetoothMac.equals(bondedDevice.getAddress())) {
                hasRequestMac = true;
                bluetooth = new Bluetooth(bondedDevice, bondedDevice.getName(), bondedDevice.getAddress());
                break;
            }
        }
        return hasRequestMac;
    }

    private void onProgress(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // The listener is null-checked when the runnable runs, not when it is posted, so
                // whichever listener is set at that moment receives the message.
                if (connectorProgressListener != null) {
                    connectorProgressListener.onProgress(message);
                }
            }
        });
    }

    /**
     * A device with a null or empty name is dropped here without any callback, so the listener
     * then gets neither success nor failure for this attempt.
     */
    private void onBluetoothConnectorSuccess(final Bluetooth bluetooth) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (connectorProgressListener != null) {
                    if (!StringUtils.isNullOrEmpty(bluetooth.getBluetoothName())) {
                        CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName() + ",mac::" + bluetooth.getBluetoothMac());
                        connectorProgressListener.onBluetoothConnectorSuccess(bluetooth);
                    }
                }
            }
        });
    }

    private void onBluetoothConnectorFail(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (connectorProgressListener != null) {
                    connectorProgressListener.onBluetoothConnectorFail(message);
                }
            }
        });
    }


    public interface ConnectorProgressListener {
        void onProgress(String message);

        void onBluetoothConnectorSuccess(Bluetooth blueTooth);

        void onBluetoothConnectorFail(String message);
    }


    /**
     * Receives events from BluetoothManager. Radio-on and device-found events are ignored, because
     * connecting reacts only to pairing and to the radio going off.
     */
    private class ConnectorBluetoothDeviceProgress implements BluetoothDeviceProgressListener {

        @Override
        public void onBluetoothOn() {

        }

        @Override
        public void onFindBluetooth(Bluetooth bluetooth) {

        }

        @Override
        public void onRequestPair(Bluetooth b) {
            CommonLogUtils.logD("onRequestPair");
            try {
                // Events for other devices are ignored. Only the target's pair request is
                // answered, using the stored password.
                if (b.getBluetoothMac().equals(bluetooth.getBluetoothMac())) {
                    onProgress("请求配对" + b.getBluetoothMac());
                    BluetoothManager.get(context).autoPair(b.getBluetoothDevice(), autoConnectionPassword);
                }
            } catch (UnsupportedBluetoothException e) {
                e.printStackTrace();
                onBluetoothConnectorFail(e.getMessage());
            }

        }

        @Override
        public void onStartPair(Bluetooth b) {
            CommonLogUtils.logD("onStartPair");
            if (b.getBluetoothMac().equals(bluetooth.getBluetoothMac())) {
                onProgress("开始配对:" + b.getBluetoothMac());
            }

        }

        /**
         * Like request and start, cancel and success check the MAC. onOffPair does not check it,
         * so an unpairing of any device reports failure.
         */
        @Override
        public void onCancelPair(Bluetooth b) {
            CommonLogUtils.logD("onCancelPair");
            if (b.getBluetoothMac().equals(bluetooth.getBluetoothMac())) {
                onProgress("配对取消");
                onBluetoothConnectorFail("配对失败");
            }
        }

        @Override
        public void onSuccessPair(Bluetooth b) {
            CommonLogUtils.logD("onSuccessPair");
            if (b.getBluetoothMac().equals(bluetooth.getBluetoothMac())) {
                onProgress("配对成功");
                onBluetoothConnectorSuccess(b);
            }
        }

        @Override
        public void onOffPair(Bluetooth b) {
            CommonLogUtils.logD("onOffPair");
            onProgress("配对失败");
            onBluetoothConnectorFail("配对失败");
        }

        @Override
        public void onBluetoothOff() {
            // Both notifications are posted in order, so the listener sees the progress message
            // before the failure.
            CommonLogUtils.logD("onBluetoothOff");
            onProgress("蓝牙设备已经关闭");
            onBluetoothConnectorFail("蓝牙关闭，连接失败");
        }
    }

    public void setConnectorProgressListener(ConnectorProgressListener connectorProgressListener) {
        this.connectorProgressListener = connectorProgressListener;
    }
}
