/*
 * Drives the phone verification screen: checks whether a phone number is known, requests a
 * verification code, verifies the entered code, and loads the app configuration. Each method
 * issues one ApiManager call. Its callback then calls the matching success or failure method on
 * the attached VerifyPresenter view based on isOperationSuccessful, passing the raw ResponseData.
 * This model extends BaseModelImpl directly.
 */
package com.quatator.newmobilearbitrate.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.FindPhoneRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyRequest;
import com.quatator.newmobilearbitrate.function.login.presenter.VerifyPresenter;

/**
 * 输入电话获取验证码
 */
public class VerifyModel extends BaseModelImpl<VerifyPresenter.View> implements VerifyPresenter.Model {


    @Override
    public void findPhone(String tel) {
        // Success or failure here reflects only the server's flag for the number; no local check
        // is done on tel before sending.
        ApiManager.get().findPhone(new FindPhoneRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onFindPhoneSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onFindPhoneFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getVerify(String tel) {
        // Uses GetVerifyCodeRequest and the getVerifyCode endpoint, separate from
        // GetPhoneCodeRequest, though the view callbacks share the onGetCode names.
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCodeSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCodeFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void verify(String tel, String verifyCode) {
        ApiManager.get().verify(new VerifyRequest(tel, verifyCode), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // If no view is attached, the response is dropped without any other handling.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onVerifySuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onVerifyFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getConfig() {
        // Takes no request object, and its success callback is getConfigSuccess, without the on
        // prefix the other callbacks use.
        ApiManager.get().getConfig(new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getConfigSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getConfigFail(responseData);
                    }
                }
            }
        });
    }
}
