/*
 * Drives the identity-card step of a confirm check: it pairs with a Bluetooth reader on a pool
 * thread, reads the card through one of two reader singletons chosen by a configured device type,
 * and sends card or bank-card data to the server for verification. Each result comes back through
 * a callback that forwards it to the current view, and that forwarding is skipped when mView is
 * null, so a detached view simply drops late results. Before each read, the model registers itself
 * as the progress listener on the chosen singleton, so the most recent registration is the one
 * that receives results.
 */
package com.quatator.newmobilearbitrate.check.base.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothFinderAndConnector;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardFromBankNumberRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardRequest;
import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothLinkReader;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.check.devicemanger.IDReaderProgressListener;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;

public class ConfirmCheckIDCardBaseModel<V extends CheckIDCardBasePresenter.View> extends ConfirmCheckUserPhotoBaseModel<V> implements CheckIDCardBasePresenter.Model<V>, IDReaderProgressListener {
    /**
     * This fixed PIN is handed to the pairing helper for every reader connected through this
     * model.
     */
    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";

    @Override
    public void connectBluetooth(final BluetoothInfo bluetoothInfo) {
        // Pairing runs on a pool thread rather than on the caller's thread.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // mView is read once into a local so that the context lookup below uses one
                    // consistent view. With no view there is no context, so nothing starts and no
                    // callback is sent.
                    final V view = mView;
                    if (view == null) {
                        return;
                    }
                    BluetoothFinderAndConnector bluetoothFinderAndConnector = new BluetoothFinderAndConnector(view.getContext(), bluetoothInfo.getBluetoothMac(), REQUEST_BLUETOOTH_PIN_NUMBER, true);
                    bluetoothFinderAndConnector.setPairProgressListener(new BluetoothFinderAndConnector.PairProgressListener() {
                        @Override
                        public void onProgress(String progress) {
                            // The pairing callbacks re-read mView instead of using the captured
                            // local, so results reach whichever view is attached when they arrive,
                            // or none.
                            if (mView != null) {
                                mView.connectBluetoothProgress(progress);
                            }
                        }

                        @Override
                        public void onPairSuccess(Bluetooth bluetooth) {
                            if (mView != null) {
                                mView.connectBluetoothSuccess(bluetooth, "连接蓝牙成功");
                            }
                        }

                        @Override
                        public void onPairFail(String error) {
                            if (mView != null) {
                                mView.connectBluetoothFail(error);
                            }
                        }
                    });
                    bluetoothFinderAndConnector.startBluetoothOrPair();
                } catch (UnsupportedBluetoothException e) {
                    // UnsupportedBluetoothException from the connector means the phone has no
                    // Bluetooth support. It is reported to the view as a connect failure with a
                    // fixed message.
                    e.printStackTrace();
                    if (mView != null) {
                        mView.connectBluetoothFail("手机设备不支持蓝牙");
                    }
                }
            }
        });
    }

    @Override
    public void getIDCardInfoFromBluetooth(Bluetooth bluetooth) {
        // A null Bluetooth is ignored silently: no read starts and the view gets no callback.
        if (bluetooth != null) {
            // The configured device type picks the reader. "2" uses
            // BluetoothReadIDCardDeviceReader, "1" uses BluetoothLinkReader, and any other value
            // fails at once. Both readers report back into onProgress, onReadSuccess and
            // onReadFail below.
            if (AppClientSetting.blueToothDeviceType().equals("2")) {
                BluetoothReadIDCardDeviceReader.get().setIdReaderProgressListener(this);
                BluetoothReadIDCardDeviceReader.get().readerId(bluetooth);
            } else if (AppClientSetting.blueToothDeviceType().equals("1")) {
                // The listener must be set before readerId, because BluetoothLinkReader's worker
                // skips both connecting and reading while its listener is null.
                BluetoothLinkReader.get().setIdReaderProgressListener(this);
                BluetoothLinkReader.get().readerId(ContextUtils.getSharedContext(), bluetooth);
            } else {
                if (mView != null) {
                    mView.readIDCardFromBluetoothFail("绑定蓝牙设备出错");
                }
            }
        }
    }

    @Override
    public void checkIDCardFromNet(String itemName, String idCardNumber, String nameStr, String idCardValidDate) {
        // The request is tagged "confirm". An operation the server marks successful goes to
        // checkIDCardSuccess; any other response goes unchanged to checkIDCardFail.
        ApiManager.get().checkIDCard(new CheckIDCardRequest("confirm", itemName, idCardNumber, nameStr, idCardValidDate), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.checkIDCardSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.checkIDCardFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void checkBankCardNumberToIDCardFromNet(String itemName, String idCardNumber, String nameStr, String bankCardNumber) {
        // This is the same success/fail split as the ID-card check, but it sends the bank card
        // number in place of the card's validity date.
        ApiManager.get().checkIDCardFromBankNumber(new CheckIDCardFromBankNumberRequest("confirm", itemName, idCardNumber, nameStr, bankCardNumber), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.checkBankCardNumberToIDCardFromNetSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.checkBankCardNumberToIDCardFromNetFail(responseData);
                    }
                }
            }
        });
    }

    // 实现 IDReaderProgressListener 接口
    @Override
    public void onProgress(final String progress) {
        // Reader progress, success and failure arrive here from whichever singleton
        // getIDCardInfoFromBluetooth started. BluetoothLinkReader posts them on the UI thread.
        if (mView != null) {
            mView.readIDCardFromBluetoothProgress(progress);
        }
    }

    @Override
    public void onReadSuccess(final CardInfo cardInfo) {
        if (mView != null) {
            mView.readIDCardFromBluetoothSuccess(cardInfo);
        }
    }

    @Override
    public void onReadFail(final String error) {
        if (mView != null) {
            mView.readIDCardFromBluetoothFail(error);
        }
    }
}
