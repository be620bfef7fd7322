/*
 * Sends the collector's phone-number requests through ApiManager: one asks for a verification
 * code, the other verifies the code entered. Each outcome goes back to the attached
 * CollectorPhonePresenter view. Both methods share one pattern: the HTTP callback checks
 * isOperationSuccessful and calls the matching success or failure method on mView, passing the raw
 * ResponseData.
 */
package com.quatator.newmobilearbitrate.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModel;
import com.quatator.newmobilearbitrate.function.login.presenter.CollectorPhonePresenter;

/**
 * 采集员输入电话获取验证码
 */
public class CollectorPhoneModel extends GetBaseModel<CollectorPhonePresenter.View> implements CollectorPhonePresenter.Model {
    @Override
    public void getCode(String tel) {
        ApiManager.get().getPhoneCode(new GetPhoneCodeRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // Results are dropped when mView is null, so a reply that arrives with no view
                    // set is silently discarded.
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
        // Sends both the number and the entered code; whether they match is decided by the
        // server's success flag, not locally.
        ApiManager.get().verifyPhoneCode(new VerifyPhoneCodeRequest(tel, verifyCode), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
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
}
