/*
 * Sends phone verification requests through ApiManager and relays each result to the attached
 * view. Each of the three methods builds one request. Its callback calls the view's matching
 * success method when isOperationSuccessful is true and the matching failure method otherwise,
 * passing the whole ResponseData. When mView is null, nothing is done.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.commom.model.GetAffirmBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmPhonePresenter;

public class AffirmPhoneModel extends GetAffirmBaseModel<AffirmPhonePresenter.View> implements AffirmPhonePresenter.Model {
    @Override
    public void getAffirmCode(String tel) {
        // Requests a code for tel. The response itself goes to onGetCodeSuccess or onGetCodeFail
        // so the view can read its body or message.
        GetPhoneCodeRequest request = new GetPhoneCodeRequest(tel);
        ApiManager.get().getPhoneCode(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.onGetCodeSuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.onGetCodeFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void affirmVerify(String tel, String verify) {
        // Sends the entered code together with tel. The server decides whether the code is valid;
        // this model only forwards the outcome.
        VerifyPhoneCodeRequest request = new VerifyPhoneCodeRequest(tel,verify);
        ApiManager.get().verifyPhoneCode(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.onVerifySuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.onVerifyFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void voiceVerifyCode(String applyId,String phoneNum) {
        // The first request argument is the fixed literal "moveConfirm"; applyId and phoneNum are
        // passed on unchanged.
        ApiManager.get().voiceEntryVerifyCode(new VoiceVerifyCodeRequest("moveConfirm",applyId,phoneNum), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()) {
                    if(mView != null) {
                        mView.voiceVerifyCodeSuccess(responseData);
                    }
                } else {
                    if(mView != null) {
                        mView.voiceVerifyCodeFail(responseData);
                    }
                }
            }
        });
    }
}
