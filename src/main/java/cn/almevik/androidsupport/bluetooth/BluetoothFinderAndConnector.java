package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

import java.util.Set;

/**
 * <p>Cooperate <code>BluetoothManager</code> class to find Bluetooth and connect Bluetooth.</p>
 *
 * <ol>
 *     <li><p>Find Bluetooth</p>
 *     <pre>
 *     BluetoothFinderAndConnector bluetoothConnector=new BluetoothFinderAndConnector(this,"00:11:22:33:44:55","0000",false);
 *     bluetoothConnector.startBluetoothOrPair();
 *     </pre>
 *     </li>
 *     <li><p>Bluetooth change information receiver.</p>
 *     <pre>
 *     BluetoothFinderAndConnector.PairProgressListener pairProgressListener=new BluetoothFinderAndConnector.PairProgressListener() {
 *
 *          @Override
 *          public void onPairSuccess(Bluetooth bluetooth) {
 *              Log.d("Bluetooth", "PairSuccess");
 *          }
 *
 *          @Override
 *          public void onPairFail(String message) {
 *              Log.d("Bluetooth", "PairFail->" + message);
 *          }
 *
 *          @Override
 *          public void onProgress(String message) {
 *              Log.d("Bluetooth","Progress->"+message);
 *          }
 *
 *          };
 *          bluetoothConnector.setPairProgressListener(pairProgressListener);</pre>
 *      </li>
 * </ol>
 */
public class BluetoothFinderAndConnector {

    /**
     * Compared verbatim with device addresses, both when checking bonded devices and when deciding
     * whether to auto-pair.
     */
    private String requestBluetoothMac = "";

    private String autoConnectionPassword = "";

    private Context context;

    private boolean isAutoPair;

    private PairProgressListener pairProgressListener;

    /**
     * Last device reported as bonded, paired or failed. It is written both from the pool thread
     * and from broadcast callbacks.
     */
    private Bluetooth bluetooth;

    /**
     * Construction method for the class.
     *
     * @param context                the context.
     * @param requestBluetoothMac    request bluetooth mac.
     * @param autoConnectionPassword request bluetooth autoConnectionPassword.
     * @param isAutoPair             whether automatic pairing.
     * @throws UnsupportedBluetoothException not support Bluetooth.
     */
    public BluetoothFinderAndConnector(Context context, String requestBluetoothMac, String autoConnectionPassword, boolean isAutoPair) throws UnsupportedBluetoothException {
        this.context = context;
        this.requestBluetoothMac = requestBluetoothMac;
        this.autoConnectionPassword = autoConnectionPassword;
        this.isAutoPair = isAutoPair;
        // The manager is a singleton holding one listener. Constructing another connector replaces
        // this listener, so only the newest connector receives broadcast events.
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new ConnectorBluetoothDeviceProgress(requestBluetoothMac, isAutoPair));
    }

    /**
     * Start Bluetooth and find Bluetooth.
     */
    public void startBluetoothOrPair() {
        // Runs off the calling thread. Failures reach the listener through onPairFail on the UI
        // thread.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    if (BluetoothManager.get(context).isOpenBluetooth()) {
                        if (isHasRequestBluetooth(requestBluetoothMac) == false) {
                            // Registered before discovery starts so that this round's ACTION_FOUND
                            // broadcasts are received.
                            BluetoothManager.get(context).registerBluetoothReceiver();
                            BluetoothManager.get(context).startFindBluetooth();
                        }
                    } else {
                        // Registered before enabling so the STATE_ON broadcast is caught. That
                        // broadcast drives onBluetoothOn, which calls this method again and then
                        // takes the enabled branch.
                        BluetoothManager.get(context).registerBluetoothReceiver();
                        BluetoothManager.get(context).openBluetooth();
                        // Enabling is asynchronous, so Bluetooth is normally still off here. The
                        // bonded set is then null, this check is false and the discovery below
                        // does nothing; the real search happens on the second pass.
                        if (isHasRequestBluetooth(requestBluetoothMac) == false) {
                            BluetoothManager.get(context).startFindBluetooth();
                        }
                    }
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }

            }
        });
    }

    /**
     * Removal of bluetooth
     *
     * @param bluetooth the connected bluetooth.
     */
    public void removeBluetoothPair(final Bluetooth bluetooth) {
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    // A removed bond comes back through the bond-state broadcast as onOffPair.
                    BluetoothManager.get(context).removePair(bluetooth.getBluetoothDevice());
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Check whether the requested Bluetooth is already bonded.
     *
     * @param bluetoothMac the requested Bluetooth mac.
     * @return if the requested Bluetooth is already bonded, return true , otherwise return false;
     * @throws UnsupportedBluetoothException
     */
    private boolean isHasRequestBluetooth(String bluetoothMac) throws UnsupportedBluetoothException {
        Set<BluetoothDevice> bondedDevices = BluetoothManager.get(context).getBondedDevices();
        // Bonded devices are only available while Bluetooth is on.
        if (bondedDevices == null) {
            return false;
        }
        for (BluetoothDevice bluetoothDevice : bondedDevices) {
            // Exact, case-sensitive match, so the requested MAC must be written the way getAddress
            // reports it, e.g. "00:11:22:AA:BB:CC". The requested MAC must not be null.
            if (bluetoothMac.equals(bluetoothDevice.getAddress())) {
                // An existing bond counts as a successful pair: the field is set and success is
                // reported without any discovery.
                bluetooth = new Bluetooth(bluetoothDevice, bluetoothDevice.getName(), bluetoothDevice.getAddress());
                if (BluetoothManager.get(context).getBluetoothDeviceProgressListener() != null) {
                    BluetoothManager.get(context).getBluetoothDeviceProgressListener().onSuccessPair(bluetooth);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Report the connection progress on the UI thread.
     *
     * @param message Connection progress information.
     */
    private void onProgress(final String message) {
        // The listener is read when the posted task runs, not when it is posted. With no listener
        // the message is dropped.
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (pairProgressListener != null) {
                    pairProgressListener.onProgress(message);
                }
            }
        });
    }

    /**
     * Report a successful Bluetooth pairing on the UI thread.
     *
     * @param bluetooth Bluetooth has been connected.
     */
    private void onPairSuccess(final Bluetooth bluetooth) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (pairProgressListener != null) {
                    pairProgressListener.onPairSuccess(bluetooth);
                }
            }
        });
    }

    /**
     * Report a failed Bluetooth pairing on the UI thread.
     *
     * @param message Bluetooth pairing failed reason.
     */
    private void onPairFail(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (pairProgressListener != null) {
                    pairProgressListener.onPairFail(message);
                }
            }
        });
    }

    /**
     * Setting Bluetooth connection progress  monitor.
     *
     * @param pairProgressListener Bluetooth connection progress  monitor.
     */
    public void setPairProgressListener(PairProgressListener pairProgressListener) {
        this.pairProgressListener = pairProgressListener;
    }

    /**
     * Bluetooth connection progress monitor.
     */
    public interface PairProgressListener {
        public void onProgress(String message);

        public void onPairSuccess(Bluetooth bluetooth);

        public void onPairFail(String message);
    }

    /**
     * <p>bluetooth device progress listener.</p>
     *
     * @see BluetoothDeviceProgressListener
     */
    private class ConnectorBluetoothDeviceProgress implements BluetoothDeviceProgressListener {

        private String requestPairBluetoothMac;

        private boolean isAutoPair;

        /**
         * True until the first device of a discovery round is reported. It is reset after every
         * pairing result, unbond or Bluetooth off, so the next round reports progress again.
         */
        private boolean once = true;

        public ConnectorBluetoothDeviceProgress(String requestPairBluetoothMac, boolean isAutoPair) {
            this.requestPairBluetoothMac = requestPairBluetoothMac;
            this.isAutoPair = isAutoPair;
        }


        /**
         * Bluetooth switched on callback method.
         * Triggered after <code>BluetoothManager.openBluetooth()</code> turned Bluetooth on successfully.
         */
        @Override
        public void onBluetoothOn() {
            onProgress("蓝牙设备已经打开");
            // Second pass: Bluetooth is now on, so bonded devices can be checked and discovery
            // started.
            startBluetoothOrPair();
        }

        /**
         * Found Bluetooth device callback method.
         *
         * @param bluetooth found Bluetooth.
         */
        @Override
        public void onFindBluetooth(Bluetooth bluetooth) {
            if (once) {
                onProgress("寻找绑定设备");
                once = false;
            }
            CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName() + ",mac::" + bluetooth.getBluetoothMac());
            // Pairing is started only in auto-pair mode and only for the requested MAC; other
            // devices are just logged.
            if (isAutoPair && requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())) {
                try {
                    BluetoothManager.get(context).requestPair(bluetooth.getBluetoothDevice());
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        }

        /**
         * Bluetooth pairing request callback method.
         * With automatic pairing, the request of the requested device is answered with the password.
         *
         * @param bluetooth request bluetooth.
         */
        @Override
        public void onRequestPair(Bluetooth bluetooth) {
            onProgress("请求配对" + bluetooth.getBluetoothMac());
            // Runs synchronously inside the receiver's onReceive, which autoPair relies on when it
            // aborts the pairing broadcast.
            if (isAutoPair && requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())) {
                try {
                    BluetoothManager.get(context).autoPair(bluetooth.getBluetoothDevice(), autoConnectionPassword);
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        }

        /**
         * Bluetooth pairing begin callback method.
         *
         * @param bluetooth pairing Bluetooth.
         */
        @Override
        public void onStartPair(Bluetooth bluetooth) {
            onProgress("开始配对" + bluetooth.getBluetoothMac());
        }

        /**
         * Bluetooth pairing is interrupted callback method.
         *
         * @param bluetooth interrupted Bluetooth.
         */
        @Override
        public void onCancelPair(Bluetooth bluetooth) {
            BluetoothFinderAndConnector.this.bluetooth = bluetooth;
            onPairFail("配对失败" + bluetooth.getBluetoothMac());
            // Resetting here lets the next discovery round report its progress message again.
            once = true;
        }

        /**
         * Bluetooth pairing success callback method.
         *
         * @param bluetooth pairing successfully Bluetooth.
         */
        @Override
        public void onSuccessPair(Bluetooth bluetooth) {
            BluetoothFinderAndConnector.this.bluetooth = bluetooth;
            onPairSuccess(BluetoothFinderAndConnector.this.bluetooth);
            once = true;
        }

        /**
         * Bluetooth disconnection callback method.
         *
         * @param bluetooth disconnection Bluetooth.
         */
        @Override
        public void onOffPair(Bluetooth bluetooth) {
            once = true;
        }

        /**
         * Turn off Bluetooth switch callback method.
         */
        @Override
        public void onBluetoothOff() {
            once = true;
        }
    }
}
