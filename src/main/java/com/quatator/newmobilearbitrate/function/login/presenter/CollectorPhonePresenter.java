/*
 * Declares the view and model contract for confirming a collector's phone number: the view starts
 * a code request or a verification, the model's getCode and verify send them, and each result
 * comes back through a matching success or fail callback.
 */
package com.quatator.newmobilearbitrate.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class CollectorPhonePresenter {
    public interface View extends BaseRequestView {

        void verifyPhone();

        void getAffirmPhoneCode();

        void onVerifySuccess(ResponseData responseData);

        void onVerifyFail(ResponseData responseData);

        void onGetCodeSuccess(ResponseData responseData);

        void onGetCodeFail(ResponseData responseData);

        void gotoMainActivity();
    }

    public interface Model extends BaseModel<View> {
        void verify(String phone, String code);

        void getCode(String phone);
    }
}
