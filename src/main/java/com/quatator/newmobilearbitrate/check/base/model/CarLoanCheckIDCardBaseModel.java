/*
 * Car loan counterpart of the ID card check model: it pairs with a Bluetooth card reader, reads
 * the card, and verifies the card or bank card details with the server, tagging requests
 * "carConfirm". The Bluetooth object returned on a successful pairing is the input for the card
 * read. A client setting chooses one of two reader singletons, and this model registers itself as
 * their listener so the three reader callbacks reach the view. The face check comes from
 * CarLoanCheckUserPhotoBaseModel.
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

/**
 * 描述：车贷核实身份证鉴定 model 基类
 */
public class CarLoanCheckIDCardBaseModel<V extends CheckIDCardBasePresenter.View> extends CarLoanCheckUserPhotoBaseModel<V> implements CheckIDCardBasePresenter.Model<V>, IDReaderProgressListener {
    /**
     * Every pairing attempt uses this one PIN, regardless of which device bluetoothInfo names.
     */
    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";

    @Override
    public void connectBluetooth(final BluetoothInfo bluetoothInfo) {

        // Discovery and bonding run on a pool thread, so this method returns at once and all
        // outcomes arrive through the listener.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new connector is created on each call, targeting the MAC from
                    // bluetoothInfo.
                    BluetoothFinderAndConnector bluetoothFinderAndConnector = new BluetoothFinderAndConnector(mView.getContext(),
                            bluetoothInfo.getBluetoothMac(), REQUEST_BLUETOOTH_PIN_NUMBER, true);
                    bluetoothFinderAndConnector.setPairProgressListener(new BluetoothFinderAndConnector.PairProgressListener() {
                        @Override
                        public void onProgress(String message) {

                            // mView is checked in each callback because the view can be detached
                            // before pairing finishes.
                            if (mView != null) {
                                mView.connectBluetoothProgress(message);
                            }
                        }


                        @Override
                        public void onPairSuccess(Bluetooth bluetooth) {
                            if (mView != null) {
                                // The view receives the paired Bluetooth here and is expected to
                                // pass it to getIDCardInfoFromBluetooth.
                                mView.connectBluetoothSuccess(bluetooth, "连接蓝牙成功");
                            }
                        }

                        @Override
                        public void onPairFail(String reason) {
                            if (mView != null) {
                                mView.connectBluetoothFail(reason);
                            }
                        }
                    });
                    bluetoothFinderAndConnector.startBluetoothOrPair();

                } catch (UnsupportedBluetoothException e) {
                    // A phone without Bluetooth support ends here instead of in onPairFail, with a
                    // fixed message for the view.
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

        // A null device is skipped silently, with no read started and no callback to the view.
        if (bluetooth != null) {
            // "2" selects BluetoothReadIDCardDeviceReader, "1" selects BluetoothLinkReader, and
            // any other setting is reported as a binding error. Registering the listener before
            // readerId makes sure reader events come back to this object.
            if (AppClientSetting.blueToothDeviceType().equals("2")) {
                BluetoothReadIDCardDeviceReader.get().setIdReaderProgressListener(CarLoanCheckIDCardBaseModel.this);
                BluetoothReadIDCardDeviceReader.get().readerId(bluetooth);
            } else if (AppClientSetting.blueToothDeviceType().equals("1")) {
                BluetoothLinkReader.get().setIdReaderProgressListener(CarLoanCheckIDCardBaseModel.this);
                // Unlike the other reader, this one also needs the shared application context.
                BluetoothLinkReader.get().readerId(ContextUtils.getSharedContext(), bluetooth);

            } else {
                if (mView != null) {
                    mView.readIDCardFromBluetoothFail("绑定蓝牙设备出错");
                }
            }


        }

    }

    @Override
    public void checkIDCardFromNet(String orderId, String idCard, String name, String validDate) {

        // The ID number, name and validity date are verified under the "carConfirm" tag, and the
        // success flag on the response picks the view callback.
        ApiManager.get().checkIDCard(new CheckIDCardRequest("carConfirm", orderId, idCard, name, validDate), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {

                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.checkIDCardSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        // A non-successful response is passed whole to checkIDCardFail so the view
                        // can show the server's reason.
                        mView.checkIDCardFail(responseData);
                    }
                }

            }
        });

    }

    @Override
    public void checkBankCardNumberToIDCardFromNet(String orderId, String idCard, String name, String bankCardNumber) {

        // Mirrors checkIDCardFromNet but verifies the ID number and name against a bank card
        // number.
        ApiManager.get().checkIDCardFromBankNumber(new CheckIDCardFromBankNumberRequest("carConfirm", orderId, idCard, name, bankCardNumber), new HttpCallback() {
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

    /**
     * Reached only once getIDCardInfoFromBluetooth has registered this model; progress, success
     * and failure are each forwarded while the view is attached.
     */
    @Override
    public void onProgress(String progress) {
        if (mView != null) {
            mView.readIDCardFromBluetoothProgress(progress);
        }
    }

    @Override
    public void onReadSuccess(CardInfo cardBean) {
        if (mView != null) {
            mView.readIDCardFromBluetoothSuccess(cardBean);
        }
    }

    @Override
    public void onReadFail(String errorMsg) {
        if (mView != null) {
            mView.readIDCardFromBluetoothFail(errorMsg);
        }
    }
}
