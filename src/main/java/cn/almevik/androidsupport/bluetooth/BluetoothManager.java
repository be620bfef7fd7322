package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Set;

/**
 * Bluetooth related operation management
 */
public class BluetoothManager {

    /**
     * Created eagerly. All connectors share its adapter, its receiver and its single listener.
     */
    private static BluetoothManager MANAGER = new BluetoothManager();

    private Context mContext;

    private BluetoothAdapter mBluetoothAdapter;

    private BluetoothReceiver mBluetoothReceiver;

    private Context mReceiverContext;

    private BluetoothDeviceProgressListener mBluetoothDeviceProgressListener;

    private BluetoothManager() {
    }

    /**
     * Get the BluetoothManager instance, save mContext and init Bluetooth
     *
     * @param context Context
     * @return the BluetoothManager Object
     */
    public static BluetoothManager get(Context context) throws UnsupportedBluetoothException {
        // Every call re-runs init, so the last context passed is the one later used to register
        // the receiver.
        MANAGER.init(context);
        return MANAGER;
    }

    /**
     * init, if the context changed
     *
     * @param context Context
     * @throws UnsupportedBluetoothException
     */
    private void init(Context context) throws UnsupportedBluetoothException {
        // Reference comparison: the adapter is looked up again only when a different context
        // object arrives.
        if (mContext != context) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                throw new UnsupportedBluetoothException("您的手机不支持蓝牙");
            }
            mContext = context;
        }
    }

    /**
     * Bluetooth receive broadcasting
     */
    public void registerBluetoothReceiver() {
        // At most one receiver is registered at a time. A second call unregisters the current one
        // and recurses once; the recursion ends because the field is null by then.
        if (mBluetoothReceiver == null) {
            mBluetoothReceiver = new BluetoothReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(mBluetoothReceiver, intentFilter);
            mReceiverContext = mContext;
        } else {
            unregisterBluetoothReceiver();
            registerBluetoothReceiver();
        }
    }

    /**
     * Close broadcast
     */
    public void unregisterBluetoothReceiver() {
        if (mBluetoothReceiver != null) {
            mReceiverContext.unregisterReceiver(mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
    }

    /**
     * Turn on Bluetooth
     */
    public void openBluetooth() {
        if (isOpenBluetooth() == false) {
            // enable() is asynchronous. Completion arrives later as ACTION_STATE_CHANGED with
            // STATE_ON.
            mBluetoothAdapter.enable();
        } else {
            CommonLogUtils.logD("isOpenBluetooth");
        }
    }

    /**
     * Turn off Bluetooth
     */
    public void closeBluetooth() {
        if (isOpenBluetooth()) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Start find bluetooth
     */
    public void startFindBluetooth() {
        if (isOpenBluetooth()) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    /**
     * Bluetooth is turned on
     *
     * @return Bluetooth is turned on return true,otherwise return false
     */
    public boolean isOpenBluetooth() {
        return mBluetoothAdapter != null ? mBluetoothAdapter.isEnabled() : false;
    }

    /**
     * Get the bonded devices
     *
     * @return the bonded devices, or null if Bluetooth is off
     */
    public Set<BluetoothDevice> getBondedDevices() {
        // Returns null rather than an empty set while Bluetooth is off, so callers must check for
        // null.
        return isOpenBluetooth() ? mBluetoothAdapter.getBondedDevices() : null;
    }

    /**
     * Initiating pairing requests
     *
     * @param bluetoothDevice bluetooth device
     */
    public void requestPair(BluetoothDevice bluetoothDevice) {
        CommonLogUtils.logD("requestPair");
        if (bluetoothDevice != null) {
            BluetoothUtils.requestPair(bluetoothDevice);
        }
    }

    /**
     * 响应配对请求
     *
     * @param bluetoothDevice bluetooth device
     * @param bluetoothPin    need connection password,if not password,it will pairing not successfully.
     */
    public void autoPair(BluetoothDevice bluetoothDevice, String bluetoothPin) {
        // Meant to run inside the receiver's onReceive for a pairing request. If
        // mBluetoothReceiver is null, abortBroadcast throws, and the catch below reports it as
        // onCancelPair.
        try {
            //1.确认配对
            boolean setPairingConfirmation = BluetoothUtils.setPairConfirmation(bluetoothDevice, true);
            // True only means the hidden call ran without throwing. Success is then reported at
            // once, ahead of the bond-state broadcast.
            if (setPairingConfirmation) {
                //abort the broadcast
                abortBroadcast();
                //2.设置pin码
                BluetoothUtils.setPin(bluetoothDevice, bluetoothPin);
                if (mBluetoothDeviceProgressListener != null) {
                    mBluetoothDeviceProgressListener.onSuccessPair(new Bluetooth(bluetoothDevice, bluetoothDevice.getName(), bluetoothDevice.getAddress()));
                }
            } else {
                // Confirmation failed. The PIN is set on both paths, but the broadcast is aborted
                // only when a PIN was given.
                if (StringUtils.notStrictNullOrEmpty(bluetoothPin)) {
                    // 取消广播
                    abortBroadcast();
                    BluetoothUtils.setPin(bluetoothDevice, bluetoothPin);
                } else {
                    BluetoothUtils.setPin(bluetoothDevice, bluetoothPin);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mBluetoothDeviceProgressListener != null)
                mBluetoothDeviceProgressListener.onCancelPair(new Bluetooth(bluetoothDevice, bluetoothDevice.getName(), bluetoothDevice.getAddress()));
        }
    }

    /**
     * remove a bluetooth pair connection.
     *
     * @param bluetoothDevice bluetooth device
     */
    public void removePair(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            BluetoothUtils.removePair(bluetoothDevice);
        }
    }

    /**
     * Abort the current ordered broadcast.
     */
    private void abortBroadcast() {
        mBluetoothReceiver.abortBroadcast();
    }

    /**
     * The bluetooth whether pairing success.
     *
     * @param bluetoothDevice bluetooth device
     * @return bluetooth device pairing success return true ,otherwise return false.
     */
    private boolean isPairSuccess(BluetoothDevice bluetoothDevice) {
        Set<BluetoothDevice> bondedDevices = getBondedDevices();
        // Reads the bonded set, so this is always false while Bluetooth is off.
        return (null != bondedDevices && bondedDevices.contains(bluetoothDevice));
    }

    /**
     * Set Bluetooth pairing monitor object
     *
     * @param bluetoothDevicePairListener pairing monitor object
     */
    public void setBluetoothDeviceProgressListener(BluetoothDeviceProgressListener bluetoothDevicePairListener) {
        this.mBluetoothDeviceProgressListener = bluetoothDevicePairListener;
    }

    /**
     * Access to bluetooth pairing related listening class object.
     *
     * @return Bluetooth pairing related listening class object
     */
    public BluetoothDeviceProgressListener getBluetoothDeviceProgressListener() {
        return mBluetoothDeviceProgressListener;
    }

    /**
     * <p>BluetoothManager receive broadcasting class.</p>
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DEVICE is absent for ACTION_STATE_CHANGED, so btDevice is dereferenced only in
            // the device actions.
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:  // Bluetooth switch
                    if (mBluetoothDeviceProgressListener != null) {
                        // A missing extra counts as STATE_OFF. The TURNING_ON and TURNING_OFF
                        // states fall through the switch with no callback.
                        int btStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.STATE_OFF);
                        switch (btStatus) {
                            case BluetoothAdapter.STATE_OFF:// Turn off the bluetooth switch
                                mBluetoothDeviceProgressListener.onBluetoothOff();
                                break;

                            case BluetoothAdapter.STATE_ON://Turn on the bluetooth switch
                                mBluetoothDeviceProgressListener.onBluetoothOn();
                                break;
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:// search for equipment
                    if (mBluetoothDeviceProgressListener != null)
                        mBluetoothDeviceProgressListener.onFindBluetooth(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                    break;

                case BluetoothDevice.ACTION_PAIRING_REQUEST:// The pairing request
                    CommonLogUtils.logD("ACTION_PAIRING_REQUEST");
                    if (mBluetoothDeviceProgressListener != null) {
                        mBluetoothDeviceProgressListener.onRequestPair(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                    }
                    break;

                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:// Bond state changes, dispatched by the previous state
                    CommonLogUtils.logD("ACTION_BOND_STATE_CHANGED");
                    // Dispatched by the previous state. NONE means bonding just started. BONDING
                    // means it ended, and the bonded set decides between success and cancel.
                    // BONDED means the bond was removed.
                    int connectState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                    if (mBluetoothDeviceProgressListener != null) {
                        switch (connectState) {
                            case BluetoothDevice.BOND_NONE:
                                CommonLogUtils.logD("BOND_NONE");
                                mBluetoothDeviceProgressListener.onStartPair(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                                break;

                            case BluetoothDevice.BOND_BONDING:
                                CommonLogUtils.logD("BOND_BONDING");
                                if (isPairSuccess(btDevice)) {
                                    mBluetoothDeviceProgressListener.onSuccessPair(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                                } else {
                                    mBluetoothDeviceProgressListener.onCancelPair(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                                }
                                break;

                            case BluetoothDevice.BOND_BONDED:
                                mBluetoothDeviceProgressListener.onOffPair(new Bluetooth(btDevice, btDevice.getName(), btDevice.getAddress()));
                                break;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
