/*
 * Declares the contract between the identity-card check model and its view, extending the
 * photo-check contract so that one model and view pair covers both steps. The Model side starts
 * Bluetooth pairing, a card read and two server checks. Each of these is answered on the View side
 * by a success or fail method, and the two Bluetooth steps also by progress messages. Pairing
 * comes first, since connectBluetoothSuccess delivers the Bluetooth object that
 * getIDCardInfoFromBluetooth takes.
 */
package com.quatator.newmobilearbitrate.check.base.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;

import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;

public class CheckIDCardBasePresenter {
    public interface Model<V extends View> extends CheckUserPhotoBasePresenter.Model<V> {
        void connectBluetooth(BluetoothInfo bluetoothInfo);

        void getIDCardInfoFromBluetooth(Bluetooth bluetooth);

        /**
         * The confirm model forwards idCardValidDate into the request as given, without checking
         * its format.
         */
        void checkIDCardFromNet(String itemName, String idCardNumber, String nameStr, String idCardValidDate);

        void checkBankCardNumberToIDCardFromNet(String itemName, String idCardNumber, String nameStr, String bankCardNumber);
    }

    public interface View extends CheckUserPhotoBasePresenter.View {
        void checkIDCardSuccess(ResponseData responseData);

        void checkIDCardFail(ResponseData responseData);

        void connectBluetoothProgress(String progress);

        /**
         * success carries a display message, while bluetooth is the paired device to pass on to
         * getIDCardInfoFromBluetooth.
         */
        void connectBluetoothSuccess(Bluetooth bluetooth, String success);

        void connectBluetoothFail(String error);

        void readIDCardFromBluetoothProgress(String progress);

        void readIDCardFromBluetoothSuccess(CardInfo cardInfo);

        void readIDCardFromBluetoothFail(String error);


        void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData);

        void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData);
    }
}
