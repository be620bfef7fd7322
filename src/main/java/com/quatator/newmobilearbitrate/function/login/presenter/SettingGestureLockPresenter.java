/*
 * Declares the contract for the gesture-lock setup step: the model applies for a certificate with
 * a phone and code and reports the result to the view, and separately saves the chosen gesture
 * password.
 */
package com.quatator.newmobilearbitrate.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class SettingGestureLockPresenter {
    public interface View extends BaseRequestView {
        void onApplyCertSuccess(ResponseData responseData);

        void onApplyCertFailed(ResponseData responseData);
    }

    public interface Model extends BaseModel<SettingGestureLockPresenter.View> {
        void applyCert(String phone, String code);

        void saveGesturePW(String gesturePW);
    }
}
