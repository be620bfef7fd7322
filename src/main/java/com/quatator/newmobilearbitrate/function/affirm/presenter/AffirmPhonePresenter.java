/*
 * Contract for phone verification. The Model requests a code for a phone number, verifies a code,
 * and requests a voice code. The View has a success and a failure callback for each request, plus
 * three no-argument triggers.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AffirmPhonePresenter {

    public interface Model extends BaseModel<View>{
        void getAffirmCode(String phone);
        /**
         * affirmVerify takes the code before the phone, while voiceVerifyCode takes the phone
         * first, so check argument order when calling either.
         */
        void affirmVerify(String code, String phone);
        void voiceVerifyCode(String phone, String value);
    }

    public interface View extends BaseRequestView{
        void onGetCodeSuccess(ResponseData responseData);
        void onGetCodeFail(ResponseData responseData);
        void onVerifySuccess(ResponseData responseData);
        void onVerifyFail(ResponseData responseData);
        void voiceVerifyCodeSuccess(ResponseData responseData);
        void voiceVerifyCodeFail(ResponseData responseData);

        void getAffirmPhoneCode();
        void verifyAffirmPhone();
        void voicePhoneCode();

    }

}
