/*
 * Sends the confirm-flow phone requests through ApiManager: asking for an SMS code, checking a
 * code the user typed in, and asking for a voice code. Each call builds its own request object.
 * Its callback uses isOperationSuccessful to choose the success or fail method on mView, the view
 * reference held by the base model. When mView is null the result is dropped without notice. No
 * state is kept here between calls, so the three methods can be called in any order.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmPhonePresenter;

public class ConfirmPhoneModel extends GetConfirmBaseModel<ConfirmPhonePresenter.View> implements ConfirmPhonePresenter.Model
{

    /**
     * Asks the server to send a code to the given phone. The outcome goes to onGetCodeSuccess or
     * onGetCodeFail, which receive the raw ResponseData.
     */
    public void getConfirmCode(String phone)
    {
        ApiManager.get().getPhoneCode(new GetPhoneCodeRequest(phone), new HttpCallback()
        {
            @Override
            public void execute(ResponseData responseData)
            {
                if(responseData.isOperationSuccessful())
                {
                    // mView is checked on each branch because the response arrives later, and the
                    // view reference may be null by then.
                    if(mView != null)
                    {
                        mView.onGetCodeSuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.onGetCodeFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Sends the phone number and the code the user entered for checking. The result reaches
     * onVerifySuccess or onVerifyFail in the same way as the other two calls.
     */
    public void confirmVerify(String tel, String verifyCode)
    {
        ApiManager.get().verifyPhoneCode(new VerifyPhoneCodeRequest(tel, verifyCode), new HttpCallback()
        {
            @Override
            public void execute(ResponseData responseData)
            {
                if(responseData.isOperationSuccessful())
                {
                    if(mView != null)
                    {
                        mView.onVerifySuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.onVerifyFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void voiceVerifyCode(String applyId,String tel) {
        // The request carries the fixed first argument "confirm" together with applyId and tel.
        // Its outcome goes to voiceVerifyCodeSuccess or voiceVerifyCodeFail.
        ApiManager.get().voiceEntryVerifyCode(new VoiceVerifyCodeRequest("confirm",applyId,tel), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful())
                {
                    if(mView != null)
                    {
                        mView.voiceVerifyCodeSuccess(responseData);
                    }
                }
                else
                {
                    if(mView != null)
                    {
                        mView.voiceVerifyCodeFail(responseData);
                    }
                }
            }
        });
    }
}
