/*
 * Declares the contract for the home screen: the View receives the user-check outcome and opens
 * each case list or the device-binding screen, and the Model runs the user check that drives those
 * callbacks.
 */
package com.quatator.newmobilearbitrate.main.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class MainPresenter {
    public interface View extends BaseRequestView {

        void verifyUserValidSuccess(ResponseData responseData);

        void verifyUserValidFailed(ResponseData responseData);

        void startBindBluetoothDeviceActivity();

        void startAffirmCaseListActivity();

        void startConfirmCaseListActivity();

        void startArbitrateCaseListActivity();

        void startCarLoanCaseListActivity();

    }

    public interface Model extends BaseModel<View> {

        void verifyUserValid();


    }

}
