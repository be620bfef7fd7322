/*
 * Declares the signer phone-verification contract. The View's three actions cover requesting an
 * SMS code, verifying it and requesting a voice code. Each Model request is answered by a
 * success/fail pair carrying the raw response, and there is a further pair for saving case-party
 * info. After that, the View moves to the case-party list with the new case-party id.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;

/**
 * @filename：仲裁的签名手机Presenter接口类
 */

public class ArbitratePhonePresenter {
    public interface View extends BaseRequestView{
        /**
         * 获取验证码
         */
        void getAffirmPhoneCode();

        /**
         * 验证短信验证码
         */
        void verifyAffirmPhone();

        /**
         * 语音验证码
         */
        void voicePhoneCode();

        /**
         * 获取验证码，网络请求成功
         * @param data
         */
        void onGetCodeSuccess(ResponseData data);

        /**
         * 获取验证码，网络请求失败
         * @param data
         */
        void onGetCodeFail(ResponseData data);

        void onVerifySuccess(ResponseData data);

        void onVerifyFail(ResponseData data);

        void voiceVerifyCodeSuccess(ResponseData data);

        void voiceVerifyCodeFail(ResponseData data);

        void saveCasePeopleInfoToStopFileSuccess(ResponseData data);

        void saveCasePeopleInfoToStopFileFail(ResponseData data);

        /**
         * Receives the id of the case party just saved so the list screen can open in that
         * context.
         */
        void gotoArbitrateCasePeopleListActivity(String casPeopleId);
    }

    public interface Model extends BaseModel<View>{
        void getCode(String phone);

        /**
         * Checking needs the same phone number the code was sent to, together with the code the
         * user entered.
         */
        void verify(String phone,String code);

        /**
         * Both arguments are strings, so the caller formats the time value before passing it.
         */
        void voiceVerifyCode(String phone,String time);

        /**
         * Takes the whole submitted case-party info object rather than single fields.
         */
        void summitArbitrateCaseZip(SummitCasePeopleInfo info);
    }
}
