/*
 * Model layer for identity checks. It connects to a Bluetooth card reader on a worker thread and
 * reads an ID card through one of two shared reader singletons. It also sends ID-card and
 * bank-card checks to the server. The class registers itself as the reader's progress listener and
 * forwards those events, along with pairing and HTTP results, to the view. Every forward is
 * skipped when mView is null. It inherits the user-photo check from AffirmCheckUserPhotoBaseModel.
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

public class AffirmCheckIDCardBaseModel<V extends CheckIDCardBasePresenter.View> extends AffirmCheckUserPhotoBaseModel<V> implements CheckIDCardBasePresenter.Model<V>, IDReaderProgressListener {
    /**
     * Fixed PIN handed to the connector for pairing.
     */
    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";


    @Override
    public void connectBluetooth(final BluetoothInfo bluetoothInfo) {
        // Pairing runs on a pool thread, so the listener callbacks below may arrive off the main
        // thread.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothFinderAndConnector connector = new BluetoothFinderAndConnector(
                            mView.getContext(), bluetoothInfo.getBluetoothMac(), REQUEST_BLUETOOTH_PIN_NUMBER, true);
                    connector.setPairProgressListener(new BluetoothFinderAndConnector.PairProgressListener() {
                        @Override
                        public void onProgress(String progressInfo) {
                            if (mView != null) {
                                mView.connectBluetoothProgress(progressInfo);
                            }
                        }

                        @Override
                        public void onPairSuccess(Bluetooth bluetoothINS) {
                            if (mView != null) {
                                mView.connectBluetoothSuccess(bluetoothINS, "连接蓝牙成功");
                            }
                        }

                        @Override
                        public void onPairFail(String failMsg) {
                            if (mView != null) {
                                mView.connectBluetoothFail(failMsg);
                            }
                        }
                    });
                    // Pairing results come back only through the listener set above.
                    connector.startBluetoothOrPair();
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.connectBluetoothFail("手机设备不支持蓝牙");
                    }
                }
            }
        });
    }

    @Override
    public void getIDCardInfoFromBluetooth(Bluetooth bluetoothINS) {
        // A null device is ignored silently and produces no callback at all.
        if (bluetoothINS != null) {
            // Device type "2" uses the ID-card device reader, "1" uses the link reader, and any
            // other value reports a failure. In the first two cases the result comes back later
            // through onProgress, onReadSuccess or onReadFail.
            if (AppClientSetting.blueToothDeviceType().equals("2")) {
                // The listener is set on a shared singleton, so the most recent caller to register
                // receives the read events.
                BluetoothReadIDCardDeviceReader.get().setIdReaderProgressListener(this);
                BluetoothReadIDCardDeviceReader.get().readerId(bluetoothINS);
            } else if (AppClientSetting.blueToothDeviceType().equals("1")) {
                BluetoothLinkReader.get().setIdReaderProgressListener(this);
                BluetoothLinkReader.get().readerId(ContextUtils.getSharedContext(), bluetoothINS);
            } else {
                if (mView != null) {
                    mView.readIDCardFromBluetoothFail("绑定蓝牙设备出错");
                }
            }
        }

    }

    @Override
    public void checkIDCardFromNet(String id, String idCardNumber, String name, String cardEndDate) {
        // Sends the card fields with the fixed "moveConfirm" tag. The operation-success flag in
        // the response picks between the view's success and failure callbacks.
        ApiManager.get().checkIDCard(new CheckIDCardRequest("moveConfirm",
                id, idCardNumber, name, cardEndDate), new HttpCallback() {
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
    public void checkBankCardNumberToIDCardFromNet(String id, String idCardNumber, String name, String bankCardNumber) {
        // Same flow as checkIDCardFromNet, but it checks the bank card number against the holder's
        // identity.
        ApiManager.get().checkIDCardFromBankNumber(new CheckIDCardFromBankNumberRequest("moveConfirm",
                id, idCardNumber, name, bankCardNumber), new HttpCallback() {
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




    @Override
    public void onProgress(String progressInfo) {
        if (mView != null) {
            mView.readIDCardFromBluetoothProgress(progressInfo);
        }
    }

    @Override
    public void onReadSuccess(CardInfo cardInfo) {
        if (mView != null) {
            mView.readIDCardFromBluetoothSuccess(cardInfo);
        }
    }

    @Override
    public void onReadFail(String failMsg) {
        if (mView != null) {
            mView.readIDCardFromBluetoothFail(failMsg);
        }
    }
}
