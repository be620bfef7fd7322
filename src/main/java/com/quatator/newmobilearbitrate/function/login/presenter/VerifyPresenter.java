/*
 * Declares the contract for the verification flow: the model looks up a phone from an open id,
 * requests a code for that phone, checks phone and code, and loads configuration. Each of these
 * four requests reports back through its own success and fail view callback.
 */
package com.quatator.newmobilearbitrate.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class VerifyPresenter {
    public interface View extends BaseRequestView {
        void verify();

        void getVerify();

        void findPhone();

        void onFindPhoneSuccess(ResponseData r);

        void onFindPhoneFail(ResponseData r);

        void onGetCodeSuccess(ResponseData r);

        void onGetCodeFail(ResponseData r);

        void onVerifySuccess(ResponseData r);

        void onVerifyFail(ResponseData r);

        void getConfigSuccess(ResponseData r);

        void getConfigFail(ResponseData r);

    }

    public interface Model extends BaseModel<VerifyPresenter.View> {
        void findPhone(String openId);

        void getVerify(String phone);

        void verify(String phone, String code);

        void getConfig();
    }
}
