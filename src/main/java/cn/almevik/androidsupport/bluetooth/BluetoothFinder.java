/*
 * Lists Bluetooth devices for a SearchProgressListener: bonded devices first, then devices the
 * manager finds while discovering. startSearchBluetooth runs on a pool thread. If the radio is
 * off, it asks BluetoothManager to turn it on and registers the receiver.
 * FinderBluetoothDeviceProgress reacts to the radio-on event by calling startSearchBluetooth
 * again, and this second run also reports bonded devices. Every notification is posted to the UI
 * thread and reads the listener at that time, and nameless devices are filtered out before they
 * reach it.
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

public class BluetoothFinder {
    private SearchProgressListener searchProgressListener;
    private Context context;

    public BluetoothFinder(Context context) throws UnsupportedBluetoothException {
        this.context = context;
        // Registering at construction lets the manager's on, off and found events reach this
        // finder once startSearchBluetooth registers the receiver.
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new FinderBluetoothDeviceProgress());
    }

    public void startSearchBluetooth() {
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    if (BluetoothManager.get(context).isOpenBluetooth()) {
                        getBondedDevices();
                        BluetoothManager.get(context).registerBluetoothReceiver();
                    } else {
                        // Bonded devices are not reported on this path. They are reported when the
                        // radio-on event triggers a second startSearchBluetooth run, which takes
                        // the other branch.
                        BluetoothManager.get(context).openBluetooth();
                        BluetoothManager.get(context).registerBluetoothReceiver();
                    }
                    // Reached in both branches. When the radio starts off, discovery is requested
                    // here and again on the second run after the radio-on event.
                    BluetoothManager.get(context).startFindBluetooth();
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onSearchFail(e.getMessage());
                    return;
                }

            }
        });
    }

    /**
     * Each bonded device is posted separately through onSearchSuccess, which drops the nameless
     * ones. An empty bonded set reports nothing.
     */
    private void getBondedDevices() throws UnsupportedBluetoothException {
        Set<BluetoothDevice> bondedDevices = BluetoothManager.get(context).getBondedDevices();
        for (BluetoothDevice bondedDevice : bondedDevices) {
            onSearchSuccess(new Bluetooth(bondedDevice, bondedDevice.getName(), bondedDevice.getAddress()));
        }
    }

    private void onBluetoothOn() {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (searchProgressListener != null) {
                    searchProgressListener.onBluetoothOn();
                }
            }
        });

    }

    private void onBluetoothOff() {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (searchProgressListener != null) {
                    searchProgressListener.onBluetoothOff();
                }
            }
        });

    }

    private void onProgress(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (searchProgressListener != null) {
                    searchProgressListener.onProgress(message);
                }
            }
        });

    }

    private void onSearchSuccess(final Bluetooth bluetooth) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (searchProgressListener != null) {
                    // A found or bonded device whose name is null or empty never reaches the
                    // listener, and no failure is reported for it.
                    if (!StringUtils.isNullOrEmpty(bluetooth.getBluetoothName())) {
                        CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName() + ",mac::" + bluetooth.getBluetoothMac());
                        searchProgressListener.onSearchSuccess(bluetooth);
                    }
                }
            }
        });

    }

    private void onSearchFail(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (searchProgressListener != null) {
                    searchProgressListener.onSearchFail(message);
                }
            }
        });

    }

    public interface SearchProgressListener {
        void onProgress(String message);

        void onBluetoothOn();

        void onBluetoothOff();

        void onSearchSuccess(Bluetooth blueTooth);

        void onSearchFail(String message);

    }

    /**
     * Only radio and discovery events matter for searching, so the pairing callbacks do nothing.
     */
    private class FinderBluetoothDeviceProgress implements BluetoothDeviceProgressListener {

        @Override
        public void onBluetoothOn() {
            BluetoothFinder.this.onBluetoothOn();
            onProgress("开始查找周边设备");
            // Restarting the search completes the radio-off path of startSearchBluetooth. The
            // radio is now on, so bonded devices are reported and discovery is requested.
            startSearchBluetooth();
        }

        @Override
        public void onFindBluetooth(Bluetooth b) {
            onSearchSuccess(b);
        }

        @Override
        public void onRequestPair(Bluetooth b) {

        }

        @Override
        public void onStartPair(Bluetooth b) {

        }

        @Override
        public void onCancelPair(Bluetooth b) {

        }

        @Override
        public void onSuccessPair(Bluetooth b) {

        }

        @Override
        public void onOffPair(Bluetooth b) {

        }

        @Override
        public void onBluetoothOff() {
            onProgress("蓝牙设备已经关闭");
            // The progress message is posted before the off callback, so the listener sees them in
            // that order. No search failure is reported.
            BluetoothFinder.this.onBluetoothOff();
        }
    }

    public void setSearchProgressListener(SearchProgressListener searchProgressListener) {
        this.searchProgressListener = searchProgressListener;
    }

}
