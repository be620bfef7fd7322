/*
 * A test double for the three presenter View interfaces, standing in for a flow's screen. Each
 * callback that carries an outcome stores it in results under the callback's own method name.
 * Progress and navigation callbacks do nothing. Tests poll results with containsKey to learn which
 * callback fired, then cast the stored value. Success callbacks keep the whole ResponseData, only
 * its body, or the Bluetooth or CardInfo. Failure callbacks keep only the message text, so tests
 * can compare plain strings.
 */
package com.quatator.newmobilearbitrate.check;

import android.content.Context;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;

import com.quatator.newmobilearbitrate.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmTakeIDCardPresenter;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanTakeIDCardPresenter;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view the check models report to in the tests, in place of a flow's screen: it keeps the
 * last result each callback brought, by the callback's name.
 */
public class CheckTestView implements CheckIDCardBasePresenter.View, AffirmTakeIDCardPresenter.View,
        CarLoanTakeIDCardPresenter.View {
    /**
     * Insertion-ordered. A repeated callback overwrites its own key, so only the latest value for
     * each callback is kept.
     */
    public final Map<String, Object> results = new LinkedHashMap<>();

    @Override
    public Context getContext() {
        // Returns the Robolectric application, so models that ask the view for a Context get a
        // working one.
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        // Keeps the whole ResponseData, unlike checkUserPhotoSuccess and onGetIDCardSuccess, which
        // keep only the body.
        results.put("checkIDCardSuccess", responseData);
    }

    @Override
    public void checkIDCardFail(ResponseData responseData) {
        // Only the message is kept, which the tests compare with the expected text.
        results.put("checkIDCardFail", responseData.getMessage());
    }

    /**
     * Progress is ignored; tests wait only for the final outcome of the connection.
     */
    @Override
    public void connectBluetoothProgress(String progress) {
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String success) {
        // Keeps the connected Bluetooth so a test can pass it on to getIDCardInfoFromBluetooth;
        // the success message is dropped.
        results.put("connectBluetoothSuccess", bluetooth);
    }

    @Override
    public void connectBluetoothFail(String error) {
        results.put("connectBluetoothFail", error);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String progress) {
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        // The CardInfo holds the fields read from the card and the path of its chip photo.
        results.put("readIDCardFromBluetoothSuccess", cardInfo);
    }

    @Override
    public void readIDCardFromBluetoothFail(String error) {
        results.put("readIDCardFromBluetoothFail", error);
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData) {
        results.put("checkBankCardNumberToIDCardFromNetSuccess", responseData);
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData) {
        results.put("checkBankCardNumberToIDCardFromNetFail", responseData.getMessage());
    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        // IDCardChecksTest casts this body to CheckUserPhotoResultBean to read the similarity.
        results.put("checkUserPhotoSuccess", responseData.getBody());
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        results.put("checkUserPhotoFail", responseData.getMessage());
    }

    @Override
    public void onGetIDCardSuccess(ResponseData responseData) {
        // Tests cast this body to IDCardBean.
        results.put("onGetIDCardSuccess", responseData.getBody());
    }

    @Override
    public void onGetIDCardFail(ResponseData responseData) {
        results.put("onGetIDCardFail", responseData.getMessage());
    }

    /**
     * The navigation callbacks are no-ops, so running a model never opens a screen in these tests.
     */
    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
    }

    @Override
    public void gotoCheckIDCardActivity() {
    }

    @Override
    public void showIDCardFrontPhoto() {
    }

    @Override
    public void showIDCardBackPhoto() {
    }

    /**
     * Always reports the picture as present.
     */
    @Override
    public boolean checkPictureExist() {
        return true;
    }
}
