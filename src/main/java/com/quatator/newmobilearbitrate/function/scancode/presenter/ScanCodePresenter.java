/*
 * Declares the contract ScanCodeModel implements. Model has one entry method per kind of scanned
 * code, plus the server steps behind login and signing. View receives each server result as
 * success or failure with the raw ResponseData, and urlFailHint when a scanned address is not on
 * the configured server.
 */
package com.quatator.newmobilearbitrate.function.scancode.presenter;

import android.app.Activity;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ScanCodePresenter {
    public interface View extends BaseRequestView {
        void loginByScanCodeSuccess(ResponseData response);

        void loginByScanCodeFailed(ResponseData response);

        void loginByScanCodeGetHashSuccess(ResponseData response);

        void loginByScanCodeGetHashFailed(ResponseData response);

        void addOperator(String result);

        void urlFailHint();

        void newSignByScanCodeSuccess(ResponseData response);

        void newSignByScanCodeFailed(ResponseData response);
    }

    public interface Model extends BaseModel<View> {
        void login(String resultString);

        void loginByScanCodeGetHash(String resultString);

        /**
         * Second login step. It takes the signed result of the hash request together with the
         * login name and session id.
         */
        void loginByScanCode(String signatureResult, String loginName, String sessionid);

        void uploadFile(Activity activity, String resultString);

        void newSign(String resultString);

        void newSignByScanCode(String uuid, String content);

        void uploadPay(Activity activity, String resultString);

        void proofOfService(Activity activity, String resultString);

        void checkDoc(Activity activity, String resultString);

        void takePhoto(Activity activity, String resultString);
    }
}
