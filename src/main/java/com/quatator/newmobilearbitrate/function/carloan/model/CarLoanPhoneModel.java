/*
 * Wraps three phone-verification calls for the car-loan flow: sending a code, checking a code and
 * asking for a voice code. Each is a single ApiManager request whose callback passes the whole
 * ResponseData to a matching success or failure method on the view held in mView by
 * GetCarLoanBaseModel. No state is kept between calls, so the presenter may call them in any
 * order. Each view call is skipped when mView is null, so a response that arrives after the view
 * is gone is dropped.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanPhonePresenter;

/**
 * 设置手机号-Model层
 */
public class CarLoanPhoneModel extends GetCarLoanBaseModel<CarLoanPhonePresenter.View> implements CarLoanPhonePresenter.Model {
    /**
     * 获取验证码
     *
     * @param tel 电话号码
     */
    @Override
    public void getCode(final String tel) {
        // tel goes into the request unchanged. Whether the code was sent is decided only by
        // isOperationSuccessful, and the view gets the raw response in both cases.
        ApiManager.get().getPhoneCode(new GetPhoneCodeRequest(tel), new HttpCallback() {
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

    /**
     * 验证验证码
     *
     * @param tel        电话号码
     * @param verifyCode 验证码
     */
    @Override
    public void verify(final String tel, String verifyCode) {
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

    /**
     * 语音短信验证
     *
     * @param applyId 申请id
     * @param tel     电话号码
     */
    @Override
    public void voiceVerifyCode(String applyId, String tel) {
        // The request type is always the literal "carConfirm", sent together with the caller's
        // applyId and tel.
        ApiManager.get().voiceEntryVerifyCode(new VoiceVerifyCodeRequest("carConfirm", applyId, tel), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.voiceVerifyCodeSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.voiceVerifyCodeFail(responseData);
                    }
                }
            }
        });
    }
}
