/*
 * Declares the phone-verification contract: the View starts requests and receives ResponseData
 * results, and the Model, typed over that View, sends the requests by phone number. The text-code
 * and voice-code paths each have their own success and failure callbacks.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmPhonePresenter {

    public interface View extends BaseRequestView {
        void getConfirmPhoneCode();
        void onGetCodeSuccess(ResponseData data);
        void onGetCodeFail(ResponseData data);
        void verifyConfirmPhone();
        void onVerifySuccess(ResponseData data);
        void onVerifyFail(ResponseData data);

        void voicePhoneCode();
        void voiceVerifyCodeSuccess(ResponseData data);
        void voiceVerifyCodeFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getConfirmCode(String phone);
        void confirmVerify(String phone,String code);

        /**
         * Unlike getConfirmCode, this takes the code along with the phone, both as Strings.
         */
        void voiceVerifyCode(String phone,String code);

    }
}
