/*
 * Declares the contract for phone verification: requesting a text code, requesting a voice code
 * and checking the entered code. Each View trigger has a success callback and a failure callback
 * that carry the server ResponseData.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CarLoanPhonePresenter {

    public interface View extends BaseRequestView {

        void getPhoneCode();

        void onGetCodeSuccess(ResponseData getPhoneCodeResponse);

        void onGetCodeFail(ResponseData getPhoneCodeResponse);

        void verifyPhone();

        void onVerifySuccess(ResponseData verifyResponse);

        void onVerifyFail(ResponseData verifyResponse);

        void voicePhoneCode();

        void voiceVerifyCodeSuccess(ResponseData voiceVerifyCodeResponse);

        void voiceVerifyCodeFail(ResponseData voiceVerifyCodeResponse);
    }

    public interface Model extends BaseModel<View> {

        void getCode(String phone);

        /**
         * verify and voiceVerifyCode take the code first and the phone second, while getCode takes
         * only the phone; all are Strings, so a swapped order still compiles.
         */
        void verify(String code,String phone);

        void voiceVerifyCode(String code,String phone);

    }
}
